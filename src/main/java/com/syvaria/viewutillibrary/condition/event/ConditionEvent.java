/*
 * Carries filter-panel events over the event bus. An event is either an item selection that holds
 * the ConditionBean whose item was picked, or a button event that holds a BtnBean and a RESET or
 * OK type. Receivers compare getContext() with their own context so they skip events from other
 * screens.
 */
package com.syvaria.viewutillibrary.condition.event;

import android.content.Context;

import com.syvaria.viewutillibrary.condition.bean.BtnBean;
import com.syvaria.viewutillibrary.condition.bean.ConditionBean;

/**
 * Reason：筛选框的事件
 */
public class ConditionEvent {

    public static final int NORMAL = 0;

    public static final int RESET = 1;

    public static final int OK = 2;

    private Context context;
    private ConditionBean conditionBean;
    private BtnBean btnBean;
    /**
     * Stays NORMAL for selection events; the BtnBean constructor stores whatever type the caller
     * passes.
     */
    private int type = NORMAL;

    public ConditionEvent(Context context,ConditionBean conditionBean) {
        this.context = context;
        this.conditionBean = conditionBean;
        this.type = NORMAL;
    }

    public ConditionEvent(Context context,BtnBean btnBean,int type) {
        this.context = context;
        this.btnBean = btnBean;
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    public ConditionBean getConditionBean() {
        return conditionBean;
    }

    public BtnBean getBtnBean() {
        return btnBean;
    }

    public int getType() {
        return type;
    }
}
