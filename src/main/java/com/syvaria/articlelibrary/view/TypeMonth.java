/*
 * Horizontal row of equal-width month cells, each showing a month number and an article count.
 * Each call to initDataAndShow rebuilds the row.
 */
package com.syvaria.articlelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

/**
 * 文章时间阴晴表：每月一格，显示该月文章篇数
 */
public class TypeMonth extends AutoLinearLayout {

    public TypeMonth(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initDataAndShow(ArrayList<com.syvaria.articlelibrary.bean.TypeMonth> months) {
        removeAllViews();
        for (com.syvaria.articlelibrary.bean.TypeMonth month : months) {
            TextView textView = new TextView(getContext());
            textView.setText(month.getMonth() + "月\n" + month.getArticlenum() + "篇");
            // Zero width with weight 1 splits the row evenly; four months give each cell a
            // quarter.
            addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
