/*
 * A centered hint dialog with a single button that only dismisses it.
 */
package com.syvaria.tasklibrary.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvaria.tasklibrary.R;

import privanor.customview.dialog.SuperCenterDialog;

/**
 * 滑到打卡卡片时的提示：打卡分享后好友可以为你点赞，只有一个关闭按钮
 */
public class DakaZanHintDialog extends SuperCenterDialog {

    private TextView confirmBtn;

    public DakaZanHintDialog(Context context) {
        super(context);
        setContentView(R.layout.daka_zan_hint_dialog);
        // The lookup has to follow setContentView, because the button exists only once the layout
        // is set; called earlier, it would return null.
        confirmBtn = (TextView) findViewById(R.id.tv_confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
