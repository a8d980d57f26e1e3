/*
 * Vertical pair of a title above a GridLayout for one ConditionBean; show sends the bean's label
 * to the title and the whole bean to the grid.
 */
package com.syvaria.viewutillibrary.condition.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.viewutillibrary.condition.bean.ConditionBean;

/**
 * Reason：标题加网格
 */
public class TitleAndGrid extends AutoLinearLayout{

    private GridTitle titleView;
    private GridLayout layoutView;

    public TitleAndGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    private void initView(){
        titleView = new GridTitle(getContext(),null);
        // Each TitleAndGrid makes its own GridLayout, which registers itself on the EventBus when
        // constructed.
        layoutView = new GridLayout(getContext(),null);
        addView(titleView);
        addView(layoutView);
    }

    public void show(ConditionBean conditionBean){
        titleView.show(conditionBean.labelName);
        layoutView.show(conditionBean);

    }
}
