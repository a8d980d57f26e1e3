/*
 * Shows one book. The Book from the Intent feeds the title, the intro view and an audio list view
 * added at runtime. initData asks the server for the current collect and like states. The two
 * toggles then use the cached booleans to choose between the add request and the cancel request.
 * Every state callback goes through showCollect or showZan, which do their work on the UI thread.
 * The sort button posts a SortEvent on the default EventBus.
 */
package com.syvaria.listenbooklibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvaria.listenbooklibrary.bean.Book;
import com.syvaria.listenbooklibrary.event.user.SortEvent;
import com.syvaria.listenbooklibrary.util.DataNetHelper;
import com.syvaria.listenbooklibrary.view.book.AudiosListView;
import com.syvaria.listenbooklibrary.view.book.BookDetailIntro;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import privanor.Interface.BaseActivity;

/**
 * 书的详情：简介、收藏、点赞、音频列表（可排序，点击播放）
 */
public class BookActivity extends BaseActivity {

    private Book book;
    private TextView collectText, zanText;
    private boolean collected, zaned;

    public static void actionStart(Context context, Book book) {
        Intent intent = new Intent(context, BookActivity.class);
        intent.putExtra("book", book);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_book);
        // book is read before initView because every view setup below dereferences it.
        book = (Book) getIntent().getSerializableExtra("book");
        // initView runs before initData here so collectText and zanText exist by the time the
        // state callbacks update them.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.activity_listen_book_name)).setText(book.getName());
        ((BookDetailIntro) findViewById(R.id.activity_listen_book_intro)).init(book);
        collectText = (TextView) findViewById(R.id.activity_listen_book_collect);
        zanText = (TextView) findViewById(R.id.activity_listen_book_zan);
        // The audio list is created in code, added to fill the FrameLayout, and only then given
        // the book.
        AudiosListView audiosListView = new AudiosListView(this);
        ((FrameLayout) findViewById(R.id.activity_listen_book_audios)).addView(audiosListView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        audiosListView.init(book);
    }

    @Override
    protected void initData() {
        // Both flags start false, so until these replies arrive a click takes the add branch.
        DataNetHelper.collectState(book.getId(), new DataNetHelper.BooleanListener() {
            @Override
            public void onSuccess(boolean state) {
                showCollect(state);
            }
        });
        DataNetHelper.zanState(book.getId(), new DataNetHelper.BooleanListener() {
            @Override
            public void onSuccess(boolean state) {
                showZan(state);
            }
        });
    }

    /**
     * The flag and the label change together on the UI thread. This keeps the next click's branch
     * in step with what the label shows.
     */
    private void showCollect(final boolean state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                collected = state;
                collectText.setText(state ? "已收藏" : "收藏");
            }
        });
    }

    private void showZan(final boolean state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                zaned = state;
                zanText.setText(state ? "已赞" : "点赞");
            }
        });
    }

    @Override
    protected void initListener() {
        collectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collect and collectCancel take a list of ids; here that list holds only this
                // book's id.
                ArrayList<String> ids = new ArrayList<>();
                ids.add(book.getId());
                // The flag is not changed before the request. Only the success callback flips the
                // flag and the label.
                if (collected) {
                    DataNetHelper.collectCancel(ids, new DataNetHelper.SuccessListener() {
                        @Override
                        public void onSuccess() {
                            showCollect(false);
                        }
                    });
                } else {
                    DataNetHelper.collect(ids, new DataNetHelper.SuccessListener() {
                        @Override
                        public void onSuccess() {
                            showCollect(true);
                        }
                    });
                }
            }
        });
        zanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zaned) {
                    DataNetHelper.zanCancel(book.getId(), new DataNetHelper.SuccessListener() {
                        @Override
                        public void onSuccess() {
                            showZan(false);
                        }
                    });
                } else {
                    DataNetHelper.zan(book.getId(), new DataNetHelper.SuccessListener() {
                        @Override
                        public void onSuccess() {
                            showZan(true);
                        }
                    });
                }
            }
        });
        findViewById(R.id.activity_listen_book_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // types and the dialog labels are parallel arrays, so their order must stay
                // matched. For example, which = 1, the second label, posts AUDIO_TIME_DOWN.
                final SortEvent.SortType[] types = {SortEvent.SortType.AUDIO_CHAPTER_UP, SortEvent.SortType.AUDIO_TIME_DOWN, SortEvent.SortType.AUDIO_PLAY_NUM_DOWN};
                new AlertDialog.Builder(BookActivity.this)
                        .setItems(new String[]{"按章节", "最新", "播放最多"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventBus.getDefault().post(new SortEvent(types[which]));
                            }
                        })
                        .show();
            }
        });
    }
}
