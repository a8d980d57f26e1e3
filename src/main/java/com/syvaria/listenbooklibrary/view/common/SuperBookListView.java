/*
 * Base list of books that opens a book's detail screen on tap and redraws when playback changes.
 * init(books) registers for EventBus events and copies the books into the shared field. It then
 * takes the engine's play list, adds a footer, calls the initAdapter hook, and wires the tap and
 * scroll listeners. Subclasses create the adapter in initAdapter and redraw it in adapterNotify,
 * because this class never touches an adapter itself. scrollFlag tracks whether the list is
 * moving.
 */
package com.syvaria.listenbooklibrary.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvaria.listenbooklibrary.BookActivity;
import com.syvaria.listenbooklibrary.R;
import com.syvaria.listenbooklibrary.bean.Book;
import com.syvaria.listenbooklibrary.component.AudioEngine;
import com.syvaria.listenbooklibrary.component.PlayList;
import com.syvaria.listenbooklibrary.event.controll.PlayAudioEvent;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import privanor.Event.ActivityDestroyEvent;
import privanor.customview.SoftKeyBord;

public class SuperBookListView extends ListView {
    /**
     * Copied into and never replaced, so subclasses can build their adapters on this same list.
     */
    protected ArrayList<Book> books = new ArrayList<>();
    protected PlayList playList;

    /**
     * True while touch-scrolling or flinging and false once idle. Subclasses read it to hold off
     * data swaps in the middle of a scroll.
     */
    protected boolean scrollFlag;

    public SuperBookListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null list keeps the current books. The footer and adapter are still set up, since the
     * field itself is never null.
     */
    public void init(ArrayList<Book> books) {
        EventBus.getDefault().register(this);

        if (books != null) {
            this.books.clear();
            this.books.addAll(books);
        }

        playList = AudioEngine.getNewInstance().getList();
        initView();
        initListener();
    }

    private void initView() {
        if (books != null) {
            // 添加底部视图
            View footerView = LayoutInflater.from(getContext()).inflate(R.layout.book_list_view_footer, this, false);
            // Passed as not selectable, so taps on the footer produce no item click.
            addFooterView(footerView, null, false);
            // 隐藏底部分割线
            setFooterDividersEnabled(false);
            initAdapter();
        }
    }

    // 子类在此创建并设置adapter
    protected void initAdapter() {
    }

    private void initListener() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads through the list's own adapter, which accounts for the footer, rather than
                // indexing books directly.
                Book book = (Book) parent.getAdapter().getItem(position);
                BookActivity.actionStart(getContext(), book);
                // Hides the soft keyboard after starting the detail screen.
                SoftKeyBord.hideSoftKeyBord(SuperBookListView.this);
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        break;
                    case SCROLL_STATE_FLING:
                        scrollFlag = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    protected void adapterNotify() {
        // 子类实现，不同adapter需 执行adapter.notifyDataSetChanged();
    }

    // 不直接调用adapter方法，用该方法，移除后刷新listview
    public void removeBook(Book book) {
        if (book != null) {
            Iterator<Book> iterator = books.iterator();
            Book book1;
            // Removes every entry equal to the argument, so duplicates all go. The adapter is
            // notified even when nothing matched.
            while (iterator.hasNext()) {
                book1 = iterator.next();
                if (book1.equals(book)) {
                    iterator.remove();
                }
            }
            adapterNotify();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayAudioEvent(PlayAudioEvent event) {
        adapterNotify();
    }

    @Subscribe
    public void onDestroy(ActivityDestroyEvent event) {
        // Only the destroy event carrying this view's own context unregisters it.
        if (event.getContext() == this.getContext()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public ArrayList<Book> getBooks() {
        return books;
    }
}
