/*
 * Base dialog for task progress. It inflates task_comp_dialog, pins the window to the top of the
 * screen, preloads the completed and uncompleted image sets and binds the shared views. Subclasses
 * choose the images and the button actions and call dialogShow with counts and a percentage. That
 * call fills the counters and the day's score and currency totals from AchieveController.todayBen,
 * sets the circular progress and shows the dialog.
 */
package org.syvaria.studentapp.View.study.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.study.controller.AchieveController;

public class TaskSuperDialog extends Dialog {
    protected Context context;
    protected CircleProgressBar circleProgressBar;
    protected TextView tvCompNum;
    protected TextView tvAllNum;
    protected TextView tvAccount;
    protected TextView tvMoney;
    protected ImageView ivBg;
    protected ImageView ivLeft;
    protected ImageView ivRight;
    protected int compNum;
    protected int allNum;
    protected boolean isComp;
    protected Drawable compBgRes;
    protected Drawable compLeftBtnRes;
    protected Drawable compRightBtnRes;
    protected Drawable unCompBgRes;
    protected Drawable unCompLeftBtnRes;
    protected Drawable unCompRightBtnRes;

    public TaskSuperDialog(Context context) {
        super(context, R.style.update_dialog);
        this.context = context;
        init();


    }

    private void init() {

        // Content goes in before initView, because findViewById finds nothing until the layout is
        // set.
        setContentView(R.layout.task_comp_dialog);
        // Resources load before initView, because an overriding initView, as in TaskUnCompDialog,
        // runs from here and reads these drawables.
        initRes();
        initView();

        getWindow().setGravity(Gravity.TOP);
    }

    private void initRes() {

        compBgRes = context.getResources().getDrawable(R.drawable.task_comp_bg);
        compLeftBtnRes = context.getResources().getDrawable(R.drawable.rest);
        compRightBtnRes = context.getResources().getDrawable(R.drawable.share);
        unCompBgRes = context.getResources().getDrawable(R.drawable.task_uncomp_bg);
        unCompLeftBtnRes = context.getResources().getDrawable(R.drawable.do_half_uncomp);
        unCompRightBtnRes = context.getResources().getDrawable(R.drawable.do_half_continu);
    }

    protected void initView() {
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressbar);
        tvCompNum = (TextView) findViewById(R.id.tv_complete_num);
        tvAllNum = (TextView) findViewById(R.id.tv_all_num);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (ImageView) findViewById(R.id.iv_right);

    }

    /**
     * Truncating percentage: 3 of 8 gives 300 / 8 = 37.5, cast to 37. With allNum 0 the float
     * division gives NaN or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
     */
    protected int getProgress(int compNum, int allNum) {

        return (int) ((float) (compNum * 100) / allNum);

    }

    /**
     * progress is taken as given and not derived from the two counts, so a caller may pass any
     * value, such as TaskCompDialog's fixed 100.
     */
    protected void dialogShow(int compNum, int allNum, int progress) {
        tvCompNum.setText(String.valueOf(compNum));
        tvAllNum.setText(String.valueOf(allNum));
        tvAccount.setText(String.valueOf(AchieveController.todayBen.getDayScore()));
        tvMoney.setText(String.valueOf(AchieveController.todayBen.getDayKubi()));
        circleProgressBar.setProgress(progress);
        show();
    }


}
