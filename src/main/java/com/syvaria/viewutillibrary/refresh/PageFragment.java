/*
 * Fragment counterpart of PageActivity with the same flow. A subclass assigns swipeToLoadLayout,
 * calls swipeListener, and implements refresh and loadMore. Each gesture sets the Page type, calls
 * the hook, and posts a one-second delayed reset of the spinner. One difference: creation sets the
 * type to init rather than refresh. A LoadMoreEvent matched against the host context, with size 0,
 * shows a toast.
 */
package com.syvaria.viewutillibrary.refresh;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.syvaria.viewutillibrary.refresh.event.LoadMoreEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import privanor.Interface.BaseFragment;
import privanor.Util.http.Page;
import privanor.Util.view.Toastu;

/**
 * 可以分页的Fragment
 */
public abstract class PageFragment extends BaseFragment implements OnRefreshListener,OnLoadMoreListener {

    /**
     * Assigned by the subclass; while it is null, the gesture callbacks do nothing and
     * swipeListener throws.
     */
    protected SwipeToLoadLayout swipeToLoadLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns a bare empty View, so a subclass must override this to show the swipe layout.
        return new View(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts in init mode, unlike PageActivity, which starts in refresh mode; pause and stop
        // switch it to refresh.
        Page.setType(Page.TYPE_INIT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        Page.setType(Page.TYPE_REFRESH);
    }

    @Override
    public void onStop() {
        super.onStop();
        Page.setType(Page.TYPE_REFRESH);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    /**
     * 加载更多，1秒后关闭加载的状态
     */
    @Override
    public void onLoadMore() {
        if(swipeToLoadLayout != null) {
            // Set before loadMore so the subclass request sees load-more mode; the posted Runnable
            // clears the spinner after 1000 ms, independent of when the data arrives.
            Page.setType(Page.TYPE_LOAD_MORE);
            loadMore();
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
            // Same order as onLoadMore: set the refresh mode, run refresh, then stop the refresh
            // spinner after 1000 ms.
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
        // Registers this fragment for both gestures; call it only once swipeToLoadLayout is set.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * 加载更多事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMoreEvent(LoadMoreEvent loadMoreMessage) {
        // getContext is the host activity, so this matches events posted with that activity as
        // context. It is null when the fragment is detached, so a null-context event would then
        // match.
        if (loadMoreMessage.getContext() == getContext()) {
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
