/*
 * Fixed prompt dialog with no title that can't be closed by the back key or an outside touch, so
 * only its two image buttons dismiss it. One simply closes it; the other starts MyTaskActivity
 * with the constructor's context and then closes.
 */
package org.syvaria.studentapp.View.study.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import org.syvaria.studentapp.Activity.study.MyTaskActivity;
import org.syvaria.studentapp.R;

public class TaskGoView extends Dialog {
    private Context context;
    private ImageView ivDonot;
    private ImageView ivGo;

    public TaskGoView(Context context) {
        super(context, R.style.update_dialog);
        this.context = context;
        init();
    }

    private void init() {
        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView(R.layout.task_go_dialog);
        // With both cancel paths off, the listeners below are the only way out of the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initView();
        initListener();
    }

    private void initView() {
        ivDonot = (ImageView) findViewById(R.id.iv_donot_go);
        ivGo = (ImageView) findViewById(R.id.iv_complete);

    }

    private void initListener() {
        ivDonot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        ivGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the context saved at construction, not the dialog's own themed context.
                MyTaskActivity.actionStart(context);
                dismiss();

            }
        });

    }




}
