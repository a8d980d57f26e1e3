/*
 * Carries a tap on a daily task card: the Context it came from and a type code that tells
 * subscribers which page to open.
 */
package com.syvaria.tasklibrary.event;

import android.content.Context;

/**
 * 点击任务卡片的事件，type: 1书签 2书签(已读完) 3小易秀 4读后感 5打卡完成
 */
public class TaskCardEvent {
    private Context context;
    private int type;

    public TaskCardEvent(Context context, int type) {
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
