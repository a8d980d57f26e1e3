/*
 * Progress dialog for the unfinished case: it shows TaskPool's completed and total counts with the
 * matching percentage. The left button is relabelled and calls ExitEvent.exitApp() without
 * dismissing, and the right button opens MyTaskActivity and then closes the dialog.
 */
package org.syvaria.studentapp.View.study.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.syvaria.studentapp.R;

import org.syvaria.studentapp.Activity.study.MyTaskActivity;
import org.syvaria.studentapp.View.study.bean.TaskPool;

import privanor.Event.ExitEvent;

public class TaskUnCompDialog extends TaskSuperDialog {

    public TaskUnCompDialog(Context context) {
        super(context);
        // initView has already run once from the base constructor through this override; this
        // second call binds the same views and sets the same images again.
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        super.initView();
        ivBg.setImageDrawable(unCompBgRes);
        ivLeft.setImageDrawable(unCompLeftBtnRes);
        // the left button leaves the app here, so it says so (the shared layout labels it 取消)
        ((TextView) findViewById(R.id.tv_left)).setText(R.string.task_dialog_exit);
        ivRight.setImageDrawable(unCompRightBtnRes);
    }

    public void dialogShow() {
        int comNum = TaskPool.getCompNum();
        int allNum = TaskPool.getAllNum();
      // For example, 2 of 5 tasks done gives getProgress(2, 5) = 40.
      super.dialogShow(comNum,allNum, getProgress(comNum,allNum));
    }


    private void initListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ExitEvent.exitApp();
            }
        });


        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTaskActivity.actionStart(context);
                dismiss();

            }
        });

    }

}
