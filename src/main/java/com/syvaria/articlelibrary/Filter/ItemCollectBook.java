/*
 * Item view that shows one textbook name in a child TextView and keeps that string, so a caller
 * can read back which book the item stands for.
 */
package com.syvaria.articlelibrary.Filter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

/**
 * 作业本筛选中的一个教材，"全部教材"表示全部
 */
public class ItemCollectBook extends AutoLinearLayout {
    private String text;

    public ItemCollectBook(Context context, String text) {
        super(context);
        this.text = text;
        TextView textView = new TextView(context);
        textView.setText(text);
        addView(textView);
    }

    public String getText() {
        return text;
    }
}
