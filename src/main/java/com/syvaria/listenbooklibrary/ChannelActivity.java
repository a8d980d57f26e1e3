/*
 * Lists one channel's books with paging. The starting channel name from the Intent goes into a
 * shared Condition, and loadBooks queries the server with that Condition and merges the result
 * into the books list the paged view was built on. initData fetches the channel names and adds a
 * clickable label for each. A click changes the Condition's channel, sets the paging type to
 * TYPE_INIT and reloads. Pull-to-refresh and load-more both call loadBooks, and the type each
 * response returns with decides whether it replaces the list or extends it.
 */
package com.syvaria.listenbooklibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvaria.listenbooklibrary.bean.Book;
import com.syvaria.listenbooklibrary.bean.Channel;
import com.syvaria.listenbooklibrary.bean.Condition;
import com.syvaria.listenbooklibrary.util.DataNetHelper;
import com.syvaria.listenbooklibrary.view.refresh.PageBookListView;
import com.syvaria.viewutillibrary.refresh.listener.OnPageListener;
import com.syvaria.viewutillibrary.refresh.view.PageSuperListView;

import java.util.ArrayList;

import privanor.Interface.BaseActivity;
import privanor.Util.http.Page;

/**
 * 一个分类的书：上方为各分类，点击切换；下方为该分类的书，下拉刷新、上拉加载更多
 */
public class ChannelActivity extends BaseActivity {

    private static final String CHANNEL = "channel";

    private LinearLayout channelsView;
    private PageBookListView pageBookListView;
    private Condition condition = new Condition();
    private ArrayList<Book> books = new ArrayList<>();

    public static void actionStart(Context context, String channel) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra(CHANNEL, channel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_channel);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        channelsView = (LinearLayout) findViewById(R.id.activity_listen_channel_channels);
        pageBookListView = (PageBookListView) findViewById(R.id.activity_listen_channel_books);
        // The view is handed this same list object, and refresh is later called with it after
        // every change.
        pageBookListView.init(books);
        // The channel is set before initData so the first loadBooks already filters by the channel
        // passed in.
        condition.setChannel(getIntent().getStringExtra(CHANNEL));
    }

    @Override
    protected void initData() {
        DataNetHelper.channels(this, new DataNetHelper.ChannelListener() {
            @Override
            public void onSuccess(final ArrayList<Channel> channels) {
                // A null channel list leaves the channel row empty, because only a non-null list
                // is posted to the UI thread.
                if (channels != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showChannels(channels);
                        }
                    });
                }
            }
        });
        loadBooks();
    }

    private void showChannels(ArrayList<Channel> channels) {
        for (final Channel channel : channels) {
            TextView item = new TextView(this);
            item.setText(channel.getName());
            // This padding is in raw pixels, not dp.
            item.setPadding(20, 20, 20, 20);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    condition.setChannel(channel.getName());
                    // The paging type is set through a static call on Page, not on this activity,
                    // before the reload for the new channel.
                    Page.setType(Page.TYPE_INIT);
                    loadBooks();
                }
            });
            channelsView.addView(item);
        }
    }

    private void loadBooks() {
        DataNetHelper.searchConditionPage(condition, new OnPageListener<Book>() {
            @Override
            public void onResponse(final ArrayList<Book> data, final int type) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing before adding means a clear-type response replaces the list,
                        // while any other type appends the page. A null page adds nothing but
                        // still refreshes the view.
                        if (Page.isDataClear(type)) {
                            books.clear();
                        }
                        if (data != null) {
                            books.addAll(data);
                        }
                        pageBookListView.refresh(books);
                    }
                });
            }
        });
    }

    @Override
    protected void initListener() {
        pageBookListView.setOnPageRefreshListener(new PageSuperListView.OnPageRefreshListener() {
            @Override
            public void onPageRefresh() {
                loadBooks();
            }
        });
        pageBookListView.setOnPageLoadListener(new PageSuperListView.OnPageLoadListener() {
            @Override
            public void onPageLoadMore() {
                loadBooks();
            }
        });
    }
}
