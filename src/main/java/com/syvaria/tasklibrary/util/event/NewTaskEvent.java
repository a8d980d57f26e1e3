/*
 * Carries a Context and a count as one event object; both are fixed at construction and only read
 * back through the getters.
 */
package com.syvaria.tasklibrary.util.event;

import android.content.Context;

/**
 * 有新的任务弹出来的事件
 */

public class NewTaskEvent {
    private Context context;
    private int count;

    public NewTaskEvent(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    public Context getContext() {
        return context;
    }

    public int getCount() {
        return count;
    }
}
