/*
 * Lays out a reset button and an OK button side by side, and gives the same BtnBean to both when
 * shown.
 */
package com.syvaria.viewutillibrary.condition.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.viewutillibrary.condition.bean.BtnBean;

/**
 * Reason：重置与确定按钮一行
 */
public class ConditionBottomView extends AutoLinearLayout {

    private ConditionResetBtn resetBtn;
    private ConditionOkBtn okBtn;

    public ConditionBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        resetBtn = new ConditionResetBtn(getContext(), null);
        okBtn = new ConditionOkBtn(getContext(), null);
        // Width 0 with weight 1 on each button splits the row into two equal halves, whatever the
        // label lengths.
        addView(resetBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(okBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void show(BtnBean btnBean) {
        resetBtn.show(btnBean);
        okBtn.show(btnBean);
    }
}
