/*
 * Single-button notice built on SuperCenterDialog. The constructor sets the layout and then wires
 * the confirm image, which only dismisses the dialog.
 */
package org.syvaria.studentapp.View.task.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import org.syvaria.studentapp.R;

import privanor.customview.dialog.SuperCenterDialog;

public class ReadFeelHintDialog extends SuperCenterDialog {

    private ImageView confirmBtn;

    public ReadFeelHintDialog(Context context) {
        super(context);
        initView();
        initListener();
    }

    /**
     * The layout must be set before findViewById, or the button lookup finds nothing.
     */
    private void initView() {
        setContentView(R.layout.read_feel_hint_dialog);
        confirmBtn = (ImageView) findViewById(R.id.iv_confirm_btn);
    }

    private void initListener() {
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
