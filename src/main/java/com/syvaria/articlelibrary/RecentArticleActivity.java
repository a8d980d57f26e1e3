/*
 * Shows a fixed list of articles handed over by the caller. actionStart packs the list into the
 * launching Intent, and onCreate unpacks it and gives it to SimpleEssayListView for display. No
 * loading happens here.
 */
package com.syvaria.articlelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syvaria.articlelibrary.bean.Article;
import com.syvaria.articlelibrary.view.SimpleEssayListView;

import java.util.ArrayList;

import privanor.Interface.BaseActivity;

/**
 * 最近的文章列表
 */
public class RecentArticleActivity extends BaseActivity {

    private static final String ARTICLES = "articles";

    public static void actionStart(Context context, ArrayList<Article> articles) {
        Intent intent = new Intent(context, RecentArticleActivity.class);
        // ArrayList is Serializable and Article implements Serializable, so the list travels
        // through the Serializable extra overload.
        intent.putExtra(ARTICLES, articles);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_article);
        ((TextView) findViewById(R.id.top_title_text_title_text)).setText("最新文章");
        // If the extra is absent this is null; SimpleEssayListView.initDataAndShow then clears
        // itself and shows nothing.
        ArrayList<Article> articles = (ArrayList<Article>) getIntent().getSerializableExtra(ARTICLES);
        ((SimpleEssayListView) findViewById(R.id.simple_essay_list_view)).initDataAndShow(articles);
    }
}
