/*
 * Supplies the book adapter for the base list view and the way to redraw it, and lets callers
 * replace the shown books.
 */
package com.syvaria.listenbooklibrary.view.common;

import android.content.Context;
import android.util.AttributeSet;

import com.syvaria.listenbooklibrary.adapter.BookAdapter;
import com.syvaria.listenbooklibrary.bean.Book;

import java.util.ArrayList;

public class BookListView extends SuperBookListView {

    private BookAdapter adapter;

    public BookListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAdapter(){
        super.initAdapter();

        // Built over the inherited books list, which the base class fills before calling this
        // hook.
        adapter = new BookAdapter(getContext(), books);
        setAdapter(adapter);
    }

    @Override
    protected void adapterNotify() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public void refresh(ArrayList<Book> books){
        // Skipped while the user is scrolling or before init has created the adapter, so such a
        // refresh is dropped, not queued.
        if (books != null && adapter != null && !scrollFlag) {
            this.books.clear();
            this.books.addAll(books);
            adapter.notifyDataSetChanged();
        }
    }
}
