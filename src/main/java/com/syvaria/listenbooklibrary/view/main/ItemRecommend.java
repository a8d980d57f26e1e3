/*
 * Builds in code a vertical block: a clickable category title and then one clickable line per
 * book. The title opens ChannelActivity and a book line opens BookActivity.
 */
package com.syvaria.listenbooklibrary.view.main;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvaria.listenbooklibrary.BookActivity;
import com.syvaria.listenbooklibrary.ChannelActivity;
import com.syvaria.listenbooklibrary.bean.Book;

import java.util.ArrayList;

/**
 * 主页推荐的一个分类：分类名和其下的书，点击分类名打开该分类的书单，点击书打开书
 */
public class ItemRecommend extends LinearLayout {

    public ItemRecommend(Context context, final String category, ArrayList<Book> books) {
        super(context);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(category);
        title.setTextSize(16);
        title.setPadding(20, 20, 20, 10);
        // category is final so the anonymous listener can capture it; getContext returns the
        // context the view was built with.
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ChannelActivity.actionStart(getContext(), category);
            }
        });
        addView(title);
        // A null book list leaves only the title.
        if (books != null) {
            for (final Book book : books) {
                TextView item = new TextView(context);
                item.setText(book.getName());
                // The larger left padding indents the books under the title.
                item.setPadding(40, 10, 20, 10);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BookActivity.actionStart(getContext(), book);
                    }
                });
                addView(item);
            }
        }
    }
}
