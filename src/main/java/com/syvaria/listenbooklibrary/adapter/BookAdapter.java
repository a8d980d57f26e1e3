/*
 * Lists books as single TextView rows built in code, each showing the book's name and then the
 * author when one is set.
 */
package com.syvaria.listenbooklibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvaria.listenbooklibrary.bean.Book;

import java.util.ArrayList;

/**
 * 书的列表：书名和作者
 */
public class BookAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Book> books;

    public BookAdapter(Context context, ArrayList<Book> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are built in code with no layout, so a recycled view is one of this adapter's
        // TextViews and the cast holds.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        Book book = books.get(position);
        textView.setPadding(20, 20, 20, 20);
        // A null author shows only the name; otherwise two spaces separate the name and the
        // author.
        textView.setText(book.getAuthorname() == null ? book.getName() : book.getName() + "  " + book.getAuthorname());
        return textView;
    }
}
