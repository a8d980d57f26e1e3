/*
 * Shared base for the icon-style task rows. It switches a row between the done mark and the go
 * button by completion and colours the go button by task type. A tap on go opens a screen chosen
 * by the task's ident string. Subclasses bind ivGo and ivComplete and then call initGoListener.
 */
package org.syvaria.studentapp.View.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syvaria.articlelibrary.EssayMainActivity;
import com.syvaria.dakasharelibrary.SignActivity;
import com.syvaria.listenbooklibrary.ListenMainActivity;

import org.syvaria.studentapp.Activity.ClassJoinClassActivity;
import org.syvaria.studentapp.Activity.MyPersonInfoActivity;
import org.syvaria.studentapp.Activity.study.PeiyinFragmentActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.util.ActionStart;
import org.syvaria.studentapp.util.StudentDataHelper;

import privanor.Util.data.TimeRandomUtil;
import privanor.Util.user.UserData;
import privanor.Util.view.Toastu;

public class TaskIconProgressSuperView extends TaskSuperProgressView {

    public TaskIconProgressSuperView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * For a finished task, the done mark is shown and the go button hidden.
     */
    @Override
    protected void showIvBtnCompRes() {
        super.showIvBtnCompRes();
        ivComplete.setVisibility(VISIBLE);
        ivGo.setVisibility(GONE);
    }

    /**
     * For an unfinished task, the go button shows instead. Task type 1 gets the yellow image and
     * every other type the red one.
     */
    @Override
    protected void showIvBtnUnCompRes() {
        ivComplete.setVisibility(GONE);
        ivGo.setVisibility(VISIBLE);
        if (studyTask.getTaskType() == 1) {
            ivGo.setImageDrawable(goYellowRes);
        } else {
            ivGo.setImageDrawable(goRedRes);
        }
    }

    protected void initGoListener() {
        ivGo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionStart();
            }
        });

        // A tap on the done mark only shows a toast and opens no screen.
        ivComplete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toastu.show(getContext(), "已完成");
            }
        });
    }


    private void actionStart() {
        // Idents without a case do nothing. The three binding idents all open the same personal
        // info screen.
        switch (studyTask.getIdent()) {
            case "joinclass":
                ClassJoinClassActivity.actionStart(getContext());
                break;
            case "invite":
                ActionStart.StudentRegisterActivity(getContext());
                break;
            case "bindqq":
                MyPersonInfoActivity.actionStart(getContext());
                break;
            case "bindwechat":
                MyPersonInfoActivity.actionStart(getContext());
                break;
            case "bindphone":
                MyPersonInfoActivity.actionStart(getContext());
                break;
            case "daysign":
                // When user data still needs loading, the tap only starts that loading and opens
                // no screen. The listen and essay cases follow the same rule.
                if (StudentDataHelper.shouldInitUserData()) {
                    UserData.initUserData(getContext());
                } else {
                    int signRenshuNum;
                    // The value from TimeRandomUtil is passed to SignActivity as its last
                    // argument.
                    signRenshuNum = TimeRandomUtil.getRandom();

                    SignActivity.actionStart(getContext(), DataFactory.getInstance().getStudentId(), DataFactory.getInstance().getKey(), signRenshuNum);
                }
                break;
            case "listen":
                if (StudentDataHelper.shouldInitUserData()) {
                    UserData.initUserData(getContext());
                } else {
                    // user, key and student are inherited fields.
                    ListenMainActivity.actionStart(getContext(), user, key, student.getSchoolname());
                }
                break;
            case "dubandshare":
                PeiyinFragmentActivity.actionStart(getContext());
                break;
            case "shareessay":
                if (StudentDataHelper.shouldInitUserData()) {
                    UserData.initUserData(getContext());
                } else {
                    EssayMainActivity.actionStart(getContext(), user, key, student);
                }
                break;
        }
    }
}
