/*
 * Compound view that wraps a ListView in a SwipeToLoadLayout inflated from a caller-supplied
 * layout. The view itself handles both gestures. Each gesture sets the static Page type, calls the
 * optional page listener, and clears its spinner after one second. XML attributes choose the
 * divider, and the remaining methods forward list operations to the inner ListView.
 */
package com.syvaria.viewutillibrary.refresh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.viewutillibrary.R;

import privanor.Util.http.Page;

public class PageSuperListView extends AutoLinearLayout implements OnRefreshListener, OnLoadMoreListener {
    public ListView listView;
    /**
     * Assigned in the constructor from R.id.swipeToLoadLayout, so the gesture methods use it
     * without a null check.
     */
    private SwipeToLoadLayout swipeToLoadLayout;

    private OnPageRefreshListener onPageRefreshListener;
    private OnPageLoadListener onPageLoadListener;

    public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
        this.onPageLoadListener = onPageLoadListener;
    }

    public void setOnPageRefreshListener(OnPageRefreshListener onPageRefreshListener) {
        this.onPageRefreshListener = onPageRefreshListener;
    }

    public PageSuperListView(Context context, AttributeSet attributeSet, int layoutId) {
        super(context, attributeSet);
        // Construction resets the Page type to init before any gesture can fire.
        Page.setType(Page.TYPE_INIT);
        // Inflates with this view as parent, so the children attach here and the following
        // findViewById calls can see them. The layout must supply both ids.
        LayoutInflater.from(context).inflate(layoutId, this);

        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        listView = findViewById(R.id.swipe_target);
        // Runs after listView is found, because it sets dividers on the list.
        initTypeArray(context, attributeSet);
    }

    /**
     * 初始化分割线
     */
    private void initTypeArray(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PageListView);
        // hide_divider defaults to true, so without the attribute the list has no divider.
        boolean hideDivider = typedArray.getBoolean(R.styleable.PageListView_hide_divider, true);
        if (hideDivider) {
            listView.setDivider(null);
        } else {
            // The height is set after setDivider, since ListView derives the divider height from
            // the new drawable; this gives a 1-pixel line in R.color.divider.
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
            listView.setDividerHeight(1);
            Drawable drawable = typedArray.getDrawable(R.styleable.PageListView_page_divider);
            if (drawable != null) {
                // A page_divider drawable, when given, replaces the colour line.
                this.listView.setDivider(drawable);
            }
        }
        // Recycling must come after the last attribute read.
        typedArray.recycle();
    }

    @Override
    public void onLoadMore() {
        // The mode is set before the listener runs. With no listener, only the mode changes, and
        // the spinner is still cleared after 1000 ms.
        Page.setType(Page.TYPE_LOAD_MORE);
        if (onPageLoadListener != null) {
            onPageLoadListener.onPageLoadMore();
        }
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Same sequence for refresh: set the refresh mode, notify the optional listener, and clear
        // the refresh spinner after one second.
        Page.setType(Page.TYPE_REFRESH);
        if (onPageRefreshListener != null) {
            onPageRefreshListener.onPageRefresh();
        }
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeToLoadLayout.setRefreshing(false);
            }
        }, 1000);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return listView.getAdapter();
    }

    public void setDividerHeight(int height) {
        // The only forwarding method that checks listView for null.
        if (this.listView != null) {
            this.listView.setDividerHeight(height);
        }
    }

    public void setFooterDividersEnabled(boolean footerDividersEnabled) {
        listView.setFooterDividersEnabled(footerDividersEnabled);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // Adapts the ListView callback to this class's own interface. The listener must be
        // non-null, because it is called on every click without a check.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listener.onItemClick(adapterView, view, i, l);
            }
        });
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        listView.addFooterView(v, data, isSelectable);
    }

    public ListView getListView() {
        return listView;
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnPageRefreshListener {
        void onPageRefresh();
    }

    public interface OnPageLoadListener {
        void onPageLoadMore();
    }

}
