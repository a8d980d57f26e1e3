/*
 * Full-screen, non-cancelable dialog that hosts a MaskView overlay. The constructor inflates the
 * layout sized to the display. showTodayDaka hands a one-image list and the dialog itself to
 * MaskView, which dismisses the dialog once the last image is tapped.
 */
package com.syvaria.viewutillibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MaskDialog extends Dialog {
    protected Context context;
    private MaskView maskView;

    public MaskDialog(Context context) {
        super(context, R.style.mask_dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        // Outside touches and the back key are both disabled, so only a tap on MaskView can close
        // the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewDialog = inflater.inflate(R.layout.mask_dialog, null);
        // The context must be an Activity; the display size makes the content fill the whole
        // screen.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,height);
        setContentView(viewDialog,layoutParams);

        maskView = (MaskView) findViewById(R.id.dialog_mask_view);
    }

    public void showTodayDaka(int loginNum) {
        // Shown only while loginNum is at most 3; a value of 4 leaves the dialog hidden.
        if (loginNum <= 3) {
            ArrayList<Integer> imgs = new ArrayList<>();
            imgs.add(R.drawable.mask_daka);
            maskView.show(imgs, this);
            show();
        }
    }
}
