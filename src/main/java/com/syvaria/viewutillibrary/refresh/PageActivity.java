/*
 * Base activity for paged screens built on a SwipeToLoadLayout. A subclass assigns
 * swipeToLoadLayout, calls swipeListener to route pull gestures here, and implements refresh and
 * loadMore. Each gesture records the mode with the static Page.setType, runs the subclass hook,
 * then clears the spinner after one second. A LoadMoreEvent whose context is this activity and
 * whose size is 0 shows a no-more-data toast.
 */
package com.syvaria.viewutillibrary.refresh;

import android.os.Bundle;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syvaria.viewutillibrary.refresh.event.LoadMoreEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import privanor.Interface.BaseActivity;
import privanor.Util.http.Page;
import privanor.Util.view.Toastu;

/**
 * 分页加载Activity
 */
public abstract class PageActivity extends BaseActivity implements OnRefreshListener,OnLoadMoreListener {

    /**
     * Must be set by the subclass before swipeListener is called; while it is null, onLoadMore and
     * onRefresh do nothing.
     */
    protected SwipeToLoadLayout swipeToLoadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create, pause and stop all reset the Page type to refresh, so a load-more mode set here
        // does not outlive the visible screen.
        Page.setType(Page.TYPE_REFRESH);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Page.setType(Page.TYPE_REFRESH);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Page.setType(Page.TYPE_REFRESH);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * 加载更多，1秒后关闭加载的状态
     */
    @Override
    public void onLoadMore() {
        if(swipeToLoadLayout != null) {
            // The mode is set before loadMore runs, so code that reads Page inside loadMore sees
            // load-more.
            Page.setType(Page.TYPE_LOAD_MORE);
            loadMore();
            // The spinner closes after 1000 ms whether or not the work started by loadMore has
            // finished.
            swipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setLoadingMore(false);
                }
            }, 1000);
        }
    }

    /**
     * 刷新，1秒后关闭刷新的状态
     */
    @Override
    public void onRefresh() {
        if(swipeToLoadLayout != null) {
            Page.setType(Page.TYPE_REFRESH);
            refresh();
            swipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }, 1000);
        }
    }

    /**
     * 添加下拉刷新监听
     */
    protected void swipeListener() {
        // Dereferences swipeToLoadLayout, so it throws if called before that field is assigned.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * 加载更多事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMoreEvent(LoadMoreEvent loadMoreMessage) {
        // Events are matched by identity, so events for other screens are ignored; a page of 0
        // items means the end was reached.
        if (loadMoreMessage.getContext() == this) {
            if (loadMoreMessage.getResponseDataSize() == 0) {
                Toastu.show(loadMoreMessage.getContext(), "没有更多的数据啦");
            }
        }
    }

    /**
     * 初始化刷新监听
     */
    public abstract void initSwipeListener();

    /**
     * 加载更多
     */
    public abstract void loadMore();

    /**
     * 刷新
     */
    public abstract void refresh();
}
