/*
 * Carries a Context and the item count of a received page. Page screens match the context by
 * identity and show a toast when the count is 0.
 */
package com.syvaria.viewutillibrary.refresh.event;

import android.content.Context;

/**
 * 加载更多Event事件
 */
public class LoadMoreEvent {
    private Context context;
    private int responseDataSize;

    public LoadMoreEvent(Context context, int responseDataSize) {
        this.context = context;
        this.responseDataSize = responseDataSize;
    }

    public Context getContext() {
        return context;
    }

    public int getResponseDataSize() {
        return responseDataSize;
    }

}
