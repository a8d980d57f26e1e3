/*
 * Wraps the paging list view from the view library so callers can hand it lists of books. The
 * parent is built with a layout that holds the book list. Both methods forward the list to that
 * inner list only when it is a BookListView, and otherwise do nothing.
 */
package com.syvaria.listenbooklibrary.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.syvaria.listenbooklibrary.R;
import com.syvaria.listenbooklibrary.bean.Book;
import com.syvaria.listenbooklibrary.view.common.BookListView;
import com.syvaria.viewutillibrary.refresh.view.PageSuperListView;

import java.util.ArrayList;

/**
 * 自定义列表视图(带上拉加载更多)
 */

public class PageBookListView extends PageSuperListView {

    public PageBookListView(Context context, AttributeSet attrs){
        super(context, attrs, R.layout.layout_refresh_load_book);
    }

    /**
     * 刷新数据
     */
    public void refresh(ArrayList<Book> books){
        if(listView instanceof BookListView){
            BookListView bookListView = (BookListView) getListView();
            bookListView.refresh(books);
        }
    }

    /**
     * 初始化数据
     */
    public void init(ArrayList<Book> books) {
        if(listView instanceof BookListView){
            BookListView bookListView = (BookListView) getListView();
            bookListView.init(books);
        }
    }
}
