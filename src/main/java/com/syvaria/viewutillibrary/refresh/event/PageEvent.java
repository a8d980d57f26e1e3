/*
 * Event pairing a Context with an int type; CLASS_WORK (1) and CLASS_PARTY (2) are the declared
 * type values. Both fields are set only by the constructor.
 */
package com.syvaria.viewutillibrary.refresh.event;

import android.content.Context;

/**
 * 分页事件
 */
public class PageEvent {
    private int type;
    private Context context;

    /**
     * 学习班
     */
    public static final int CLASS_WORK = 1;
    /**
     * 学习Party
     */
    public static final int CLASS_PARTY = 2;
    public PageEvent(Context context, int type) {
        this.context = context;
        this.type = type;
    }
    public Context getContext() {
        return context;
    }

    public int getType() {
        return type;
    }
}
