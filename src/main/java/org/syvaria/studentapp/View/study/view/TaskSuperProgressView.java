/*
 * Renders one study task as a card: title, icons, reward line, a completed/uncompleted badge and a
 * row of progress segments. The constructor subscribes the view to the default EventBus, snapshots
 * the student, user, class list and key from the DataFactory singleton, and loads the drawables.
 * show(StudyTask) then fills whichever child views are non-null. Tasks of type 2 take their status
 * and counts from the task itself; other tasks are judged by their ident against the cached
 * student data. A ChangeDataEvent of type 1 refreshes the cached student and user, and an
 * ActivityDestroyEvent for this view's own context unregisters it.
 */
package org.syvaria.studentapp.View.study.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.study.bean.StudyTask;

import privanor.Bean.Classgrounp;
import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Event.ActivityDestroyEvent;
import privanor.Event.ChangeDataEvent;
import privanor.Util.view.LogUtil;

public class TaskSuperProgressView extends AutoLinearLayout {
    /**
     * This class never assigns any of the view fields, and show() touches each one only when it is
     * non-null, so an unset view is simply skipped.
     */
    protected SimpleDraweeView ivBg;
    protected SimpleDraweeView ivIcon;
    protected TextView tvTitle;
    protected ImageView ivComplete;
    protected ImageView ivSmallIcon;
    protected TextView tvMoneyAccount;
    private Drawable accountRes;
    private Drawable moneyRes;
    protected TextView tvCompNum;
    protected TextView tvAllNum;
    protected TextView tvSubTitle;
    protected AutoLinearLayout llContainer;
    private Drawable compRes;
    private Drawable unCompRes;
    protected ImageView ivGo;
    protected Drawable goRedRes;

    protected Drawable goYellowRes;
    /**
     * Last task passed to show(); nothing else in this class reads it.
     */
    protected StudyTask studyTask;

    /**
     * Cached snapshot from DataFactory; showNewerIvComplete and showNewerProgressBar judge
     * completion against it, and a null value counts as not done.
     */
    protected Student student;
    private ArrayList<Classgrounp> classgrounps;
    protected String key;

    protected ImageView ivProgress;
    protected User user;
    private DataFactory dataFactory;

    /**
     * EventBus registration comes first, so a ChangeDataEvent can update the cache even before
     * show() is called.
     */
    public TaskSuperProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        register();
        initData();
        initRes();
    }

    private void initData() {
        // Any exception while reading DataFactory is logged and swallowed, leaving the remaining
        // fields null.
        try {
            dataFactory = DataFactory.getInstance();
            if (dataFactory != null) {
                student = dataFactory.getStudent();
                classgrounps = dataFactory.getClassgrounps();
                key = dataFactory.getKey();
            }
            if (student != null) {
                // At startup the user comes from the student, while onChangeDataEvent later takes
                // it straight from DataFactory.
                user = student.getUser();
            }
        } catch (Exception e) {
            LogUtil.log(e);
        }
    }

    private void initRes() {
        compRes = getResources().getDrawable(R.drawable.iv_task_comp);
        unCompRes = getResources().getDrawable(R.drawable.iv_task_uncomplete);
        accountRes = getResources().getDrawable(R.drawable.account_res);
        moneyRes = getResources().getDrawable(R.drawable.money_res);
        goRedRes = getResources().getDrawable(R.drawable.task_go_comp_red);
        goYellowRes = getResources().getDrawable(R.drawable.task_go_comp_yellow);

    }

    /**
     * Repaints from scratch on each call, so the same view can show a new task. A reward type
     * other than 1, 2 or 3, or an ident with no case, leaves the old icon, text or badge in place.
     */
    public void show(StudyTask studyTask) {
        this.studyTask = studyTask;
        if (ivIcon != null) {
            ivIcon.setImageURI(Uri.parse(studyTask.getIconUrl()));
        }
        if (ivBg != null) {
            ivBg.setImageURI(Uri.parse(studyTask.getBgUrl()));
        }
        if (tvTitle != null) {
            tvTitle.setText(studyTask.getTitle());
        }
        if (tvSubTitle != null) {
            tvSubTitle.setText(studyTask.getSubTitle());
        }
        if (tvCompNum != null) {
            tvCompNum.setText(String.valueOf(studyTask.getCompleteProgress()));
        }
        if (tvAllNum != null) {
            tvAllNum.setText(String.valueOf(studyTask.getAllProgress()));
        }
        if (ivSmallIcon != null) {
            // Types 1 and 3 both use the account icon; only type 2 uses the money icon.
            if (studyTask.getRewardType() == 1) {
                ivSmallIcon.setImageDrawable(accountRes);
            } else if (studyTask.getRewardType() == 2) {
                ivSmallIcon.setImageDrawable(moneyRes);
            } else if (studyTask.getRewardType() == 3) {
                ivSmallIcon.setImageDrawable(accountRes);

            }
        }
        if (tvMoneyAccount != null) {
            // For example, type 1 with getAccount() of 20 shows "x20积分"; type 3 shows the task's
            // remark text unchanged.
            if (studyTask.getRewardType() == 1) {
                tvMoneyAccount.setText("x" + studyTask.getAccount() + "积分");
            } else if (studyTask.getRewardType() == 2) {
                tvMoneyAccount.setText("x" + studyTask.getMoney() + "酷币");
            } else if (studyTask.getRewardType() == 3) {
                tvMoneyAccount.setText(studyTask.getRemark());
            }


        }

        if (ivComplete != null) {
            // Type 2 tasks carry their own isComplete flag and progress counts; every other type
            // is derived from cached user data.
            if (studyTask.getTaskType() == 2) {
                showDayIvComplete(studyTask);
            } else {
                showNewerIvComplete(studyTask);

            }
        }

        if (llContainer != null) {
            if (studyTask.getTaskType() == 2) {
                showDayProgressBar(studyTask);
            } else {
                showNewerProgressBar(studyTask);
            }
        }


    }

    private void showDayIvComplete(StudyTask studyTask) {
        if (studyTask.isComplete()) {
            showIvBtnCompRes();
        } else {
            showIvBtnUnCompRes();
        }
    }

    private void showNewerIvComplete(StudyTask studyTask) {
        // A switch on a String throws NullPointerException when the ident is null.
        switch (studyTask.getIdent()) {
            case "joinclass":
                // An empty class list counts as not joined, the same as a null list.
                if (classgrounps != null && classgrounps.size() > 0) {
                    showIvBtnCompRes();
                } else {
                    showIvBtnUnCompRes();
                }
                break;
            case "bindphone":
                if (user == null) {
                    showIvBtnUnCompRes();
                } else {
                    String phone = user.getPhone();
                    // Only a null phone counts as unbound; an empty string shows the completed
                    // badge.
                    if (phone != null) {
                        showIvBtnCompRes();

                    } else {
                        showIvBtnUnCompRes();
                    }
                }
                break;
            case "bindwechat":
                if (user == null) {
                    showIvBtnUnCompRes();
                } else {
                    String wechatopenid = user.getWx_openid();
                    if (wechatopenid != null) {
                        showIvBtnCompRes();

                    } else {
                        showIvBtnUnCompRes();
                    }
                }
                break;
            case "bindqq":
                if (user == null) {
                    showIvBtnUnCompRes();
                } else {
                    String qqopenid = user.getQq_openid();
                    if (qqopenid != null) {
                        showIvBtnCompRes();

                    } else {
                        showIvBtnUnCompRes();
                    }
                }
                break;

            case "invite":

                if (student == null) {
                    showIvBtnUnCompRes();
                } else {
                    int inviteNum = student.getInvitenum();
                    // Three invites complete the task, matching the three segments drawn by
                    // showNewerProgressBar.
                    if (inviteNum >= 3) {
                        showIvBtnCompRes();
                    } else {
                        showIvBtnUnCompRes();
                    }
                }
                break;
        }

    }


    private void showDayProgressBar(StudyTask studyTask) {
        int allNum = studyTask.getAllProgress();
        int compNum = studyTask.getCompleteProgress();
        showProgressBar(allNum, compNum);
    }

    private void showNewerProgressBar(StudyTask studyTask) {
        // Only "invite" draws a bar here; any other ident leaves llContainer as it was.
        switch (studyTask.getIdent()) {
            case "invite":
                int allNum = 3;
                int compNum;
                if (student == null) {
                    compNum = 0;
                } else {
                    compNum = student.getInvitenum();
                }
                // Clamps the count to keep the precondition of showProgressBar: with invitenum 5
                // all three segments turn active.
                if (compNum > allNum) {
                    compNum = allNum;
                }
                showProgressBar(allNum, compNum);
                break;
        }


    }


    /**
     * Precondition: compNum <= allNum. getChildAt returns null past the last child, and the second
     * loop would then fail on it. llContainer is cleared before the segments are added.
     */
    private void showProgressBar(int allNum, int compNum) {
        llContainer.removeAllViews();
        // Builds allNum inactive segments, each an equal-width child of llContainer.
        for (int i = 0; i < allNum; i++) {
            ImageView imageView = getItemBar();
            Drawable drawable = getResBar(false, i, allNum);
            imageView.setImageDrawable(drawable);
            llContainer.addView(imageView);

        }

        // Active images are chosen against compNum, not allNum. With allNum 3 and compNum 2,
        // segment 0 becomes left-active and segment 1 becomes right-active, because 1 equals
        // compNum minus 1, and segment 2 stays right-inactive.
        for (int i = 0; i < compNum; i++) {
            ImageView imageView = (ImageView) llContainer.getChildAt(i);
            Drawable drawable = getResBar(true, i, compNum);
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Assumes ivComplete is set; show() checks it before calling either of these methods.
     */
    protected void showIvBtnCompRes() {
        ivComplete.setImageDrawable(compRes);
    }

    protected void showIvBtnUnCompRes() {
        ivComplete.setImageDrawable(unCompRes);
    }


    private ImageView getItemBar() {

        // FIT_XY stretches the segment image to fill its share of the row.
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(getParams());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    // Picks the left, center or right segment image, active or inactive
    private Drawable getResBar(boolean isComplete, int now, int all) {
        // now == 0 is tested first, so a single segment (all 1) gets the left image, and the
        // middle image is used only when there are at least three.
        return isComplete ? now == 0 ? getResources().getDrawable(R.drawable.left_progress_active) : now == (all - 1) ? getResources().getDrawable(R.drawable.right_progress_active) : getResources().getDrawable(R.drawable.center_progress_active) :

                now == 0 ? getResources().getDrawable(R.drawable.left_progress) : now == (all - 1) ? getResources().getDrawable(R.drawable.right_progress) : getResources().getDrawable(R.drawable.center_progress_unactive);
    }

    private LinearLayout.LayoutParams getParams() {

        // Zero width with weight 1 makes every segment take an equal share of the container width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        return params;
    }

    private void register() {
        // The check avoids EventBus rejecting a second registration of the same object.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void unRegister() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDestroyEvent(ActivityDestroyEvent event) {

        // Compares by reference, so only the destruction of the exact context that inflated this
        // view unregisters it.
        if (event.getContext() == getContext()) {
            unRegister();
        }
    }

    @Subscribe
    public void onChangeDataEvent(ChangeDataEvent event) {
        // Only event type 1 is handled, and it updates only the student and user. The class list
        // and key stay as loaded, and nothing is redrawn until show() runs again.
        if (event.getType() == 1) {

            DataFactory dataFactory = DataFactory.getInstance();
            Student student = dataFactory.getStudent();
            User user = dataFactory.getUser();
            this.student = student;
            this.user = user;
        }
    }

}
