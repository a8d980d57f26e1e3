/*
 * PageSuperListView bound to layout_refresh_load, which must contain the swipeToLoadLayout and
 * swipe_target views its constructor looks up.
 */
package com.syvaria.viewutillibrary.refresh.view;

import android.content.Context;
import android.util.AttributeSet;

import com.syvaria.viewutillibrary.R;

public class PageListView extends PageSuperListView {
    public PageListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.layout.layout_refresh_load);
    }
}
