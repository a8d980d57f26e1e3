/*
 * Event carrying the resumed Activity, fixed in the constructor and read back through getActivity.
 */
package com.syvaria.articlelibrary.event;

import android.app.Activity;

/**
 * 作文库页面resume时发送，筛选栏据此把自己的选择写回Condition
 */
public class ResumeEvent {
    private Activity activity;

    public ResumeEvent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
