/*
 * Progress dialog for the all-tasks-done case: it shows the total as both completed and total
 * count, with the circle at 100. Its left button just closes it, and its right button opens
 * MyTaskActivity and then closes.
 */
package org.syvaria.studentapp.View.study.view.dialog;

import android.content.Context;
import android.view.View;

import org.syvaria.studentapp.Activity.study.MyTaskActivity;
import org.syvaria.studentapp.View.study.bean.TaskPool;

public class TaskCompDialog extends TaskSuperDialog {


    public TaskCompDialog(Context context) {
        super(context);
        initListener();


    }


    public void dialogShow() {
        // Passes the total count twice and a fixed 100, so the circle is full whatever TaskPool's
        // completed count is.
        super.dialogShow(TaskPool.getAllNum(), TaskPool.getAllNum(), 100);
    }




    private void initListener() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });


        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTaskActivity.actionStart(getContext());

                dismiss();

            }
        });
    }

}
