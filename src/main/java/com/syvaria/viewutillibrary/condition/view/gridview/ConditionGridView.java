/*
 * Top-level filter panel: a vertical layout with the grid body above the bottom view. show passes
 * the BtnBean's condition list to the body, which makes one titled grid per condition, and passes
 * the whole bean to the bottom view.
 */
package com.syvaria.viewutillibrary.condition.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.viewutillibrary.condition.bean.BtnBean;

/**
 * Reason：最终的主控件
 */
public class ConditionGridView extends AutoLinearLayout {

    private ConditionGridBodyView bodyView;
    private ConditionBottomView bottomView;

    public ConditionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    /**
     * Both children are created in the constructor, so show can be called any time after
     * construction; the add order puts the body on top.
     */
    private void initView() {
        bodyView = new ConditionGridBodyView(getContext(), null);
        bottomView = new ConditionBottomView(getContext(), null);
        addView(bodyView);
        addView(bottomView);
    }

    public void show(BtnBean btnBean) {
        bodyView.show(btnBean.conditionBeanList);
        bottomView.show(btnBean);
    }

}
