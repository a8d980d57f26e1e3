/*
 * Vertical, non-scrolling list of article rows. initDataAndShow rebuilds one TextView per article,
 * and tapping a row opens EssayDetailActivity with that article.
 */
package com.syvaria.articlelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvaria.articlelibrary.EssayDetailActivity;
import com.syvaria.articlelibrary.bean.Article;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

/**
 * 简单的文章列表（不滚动，放在ScrollView中），点击打开文章详情
 */
public class SimpleEssayListView extends AutoLinearLayout {

    public SimpleEssayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initDataAndShow(ArrayList<Article> articles) {
        // Clears first, so each call replaces the rows rather than appending, and a null list
        // leaves the view empty.
        removeAllViews();
        if (articles == null) {
            return;
        }
        for (final Article article : articles) {
            TextView textView = new TextView(getContext());
            textView.setPadding(20, 20, 20, 20);
            // Each row shows the title on one line, then the school type and read count, for
            // example "Title\nX  阅读 12".
            textView.setText(article.getTitle() + "\n" + article.getSchooltype() + "  阅读 " + article.getReadnum());
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop variable is final, so each listener opens its own article.
                    EssayDetailActivity.actionStart(getContext(), article);
                }
            });
            addView(textView);
        }
    }
}
