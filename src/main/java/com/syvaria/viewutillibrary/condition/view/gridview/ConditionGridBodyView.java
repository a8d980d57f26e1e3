/*
 * Vertical column that stacks one TitleAndGrid per ConditionBean, in list order.
 */
package com.syvaria.viewutillibrary.condition.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.viewutillibrary.condition.bean.ConditionBean;

import java.util.ArrayList;

/**
 * Reason：整个身体View
 */
public class ConditionGridBodyView extends AutoLinearLayout{


    public ConditionGridBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Appends rows and never removes existing ones, so each call adds another full set of rows; an
     * empty list adds nothing.
     */
    public void show(ArrayList<ConditionBean> conditionBeen){
        for(ConditionBean conditionBean : conditionBeen){
            TitleAndGrid titleAndGrid = new TitleAndGrid(getContext(),null);
            titleAndGrid.show(conditionBean);
            addView(titleAndGrid);
        }
    }
}
