/*
 * Manages the user's collected books. The server's collect list is copied into books, and names
 * mirrors it for a multi-choice list. Three ItemFunction buttons carry batch functions.
 * onBatchEvent handles a BatchEvent meant for this activity by reading the checked rows and then
 * cancelling their collection, adding their audios to the play list, or downloading them. The
 * downloading view is refreshed from DownloadCache on resume and after downloads start, and it
 * caches its audios on pause.
 */
package com.syvaria.listenbooklibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvaria.listenbooklibrary.bean.Audio;
import com.syvaria.listenbooklibrary.bean.Book;
import com.syvaria.listenbooklibrary.component.AudioEngine;
import com.syvaria.listenbooklibrary.event.user.BatchEvent;
import com.syvaria.listenbooklibrary.util.DataNetHelper;
import com.syvaria.listenbooklibrary.util.DownloadCache;
import com.syvaria.listenbooklibrary.view.download.DownloadingView;
import com.syvaria.listenbooklibrary.view.piliang.ItemFunction;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import privanor.Interface.BaseActivity;

/**
 * 我的收藏：勾选书后批量取消收藏、下载、加入播放列表；下方为正在下载的音频
 */
public class CollectManagerActivity extends BaseActivity {

    /**
     * Only DELETE_UNCOLLECT, DOWNLOAD and ADDLIST get buttons and cases here. Any other value
     * falls to the default branch and does nothing.
     */
    public enum BatchFunction {
        DELETE_UNCOLLECT, DELETE_RECENT, DELETE_LIST, DELETE_DOWNLOAD, DOWNLOAD, COLLECT, ADDLIST
    }

    private ArrayList<Book> books = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private DownloadingView downloadingView;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, CollectManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_manager);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.activity_collect_manager_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The adapter holds names itself, so showBooks changes that list in place and notifies the
        // adapter instead of making a new one.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names);
        listView.setAdapter(adapter);
        downloadingView = (DownloadingView) findViewById(R.id.activity_collect_manager_downloading);
        LinearLayout functions = (LinearLayout) findViewById(R.id.activity_collect_manager_functions);
        // Zero width with weight 1 gives each of the three buttons an equal share of the row.
        for (BatchFunction function : new BatchFunction[]{BatchFunction.DELETE_UNCOLLECT, BatchFunction.DOWNLOAD, BatchFunction.ADDLIST}) {
            functions.addView(new ItemFunction(this, null, function), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    protected void initData() {
        DataNetHelper.collectList(new DataNetHelper.BooksLisener() {
            @Override
            public void onSuccess(final ArrayList<Book> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is cleared first so a reload replaces it, and null data leaves
                        // it empty.
                        books.clear();
                        if (data != null) {
                            books.addAll(data);
                        }
                        showBooks();
                    }
                });
            }
        });
    }

    /**
     * names stays index-aligned with books, which getCheckedBooks relies on. Choices are cleared
     * because old positions would point at different books once the list changes.
     */
    private void showBooks() {
        names.clear();
        for (Book book : books) {
            names.add(book.getName());
        }
        listView.clearChoices();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        downloadingView.setDataToView(DownloadCache.getInstance().getDownloadingAudios());
    }

    @Override
    protected void onPause() {
        super.onPause();
        downloadingView.cacheDownloadingAudios();
    }

    private ArrayList<Book> getCheckedBooks() {
        ArrayList<Book> checked = new ArrayList<>();
        // Positions that were never checked read as false, so only checked rows are collected, in
        // list order.
        SparseBooleanArray positions = listView.getCheckedItemPositions();
        for (int i = 0; i < books.size(); i++) {
            if (positions.get(i)) {
                checked.add(books.get(i));
            }
        }
        return checked;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatchEvent(BatchEvent event) {
        // Only events whose context is this activity are handled; an event carrying another
        // context is ignored.
        if (event.getContext() != this) {
            return;
        }
        // The checked books are fixed here, before any request, so the later removal acts on
        // exactly the books that were sent.
        final ArrayList<Book> checked = getCheckedBooks();
        switch (event.getBatchFunction()) {
            case DELETE_UNCOLLECT: {
                ArrayList<String> ids = new ArrayList<>();
                for (Book book : checked) {
                    ids.add(book.getId());
                }
                DataNetHelper.collectCancel(ids, new DataNetHelper.SuccessListener() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The removal runs on the UI thread after the server confirms.
                                // showBooks then rebuilds the names and clears every check.
                                books.removeAll(checked);
                                showBooks();
                            }
                        });
                    }
                });
                break;
            }
            case DOWNLOAD:
            case ADDLIST: {
                final BatchFunction function = event.getBatchFunction();
                for (final Book book : checked) {
                    // One audios request is made per checked book, and each reply is handled for
                    // its own book.
                    DataNetHelper.audios(new DataNetHelper.AudioListener() {
                        @Override
                        public void onSuccess(final ArrayList<Audio> audios) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The audios are attached first, so the play list or the
                                    // download cache receives the book together with its audio
                                    // list.
                                    book.setAudios(audios);
                                    if (function == BatchFunction.ADDLIST) {
                                        AudioEngine.getNewInstance().getList().addBook(book);
                                    } else {
                                        DownloadCache.getInstance().addBook(book);
                                        for (Audio audio : audios) {
                                            AudioEngine.getNewInstance().getDownloadUtil().download(audio);
                                        }
                                        // Refreshing after each book's downloads start shows them
                                        // at once, without waiting for onResume.
                                        downloadingView.setDataToView(DownloadCache.getInstance().getDownloadingAudios());
                                    }
                                }
                            });
                        }
                    }, book.getId());
                }
                break;
            }
            default:
                break;
        }
    }
}
