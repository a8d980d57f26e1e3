/*
 * Event holding the Activity whose filter was confirmed. PartyStatisticsFilterBar posts one on
 * EventBus after each choice.
 */
package com.syvaria.articlelibrary.event;

import android.app.Activity;

/**
 * 点击筛选确定的事件，activity为发起筛选的页面
 */
public class OkCondition {
    private Activity activity;

    public OkCondition(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
