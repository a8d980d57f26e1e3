/*
 * Shows the article results for a keyword passed in the intent. setDataToView puts the keyword in
 * the search bar and title, stores it in Condition and posts OkCondition, and onResume stores it
 * again whenever the screen comes back. Results are kept in bean, ordered by the current sortEvent
 * and shown; later sort events reorder that list.
 */
package com.syvaria.articlelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syvaria.articlelibrary.Filter.ArticleList;
import com.syvaria.articlelibrary.Filter.SimpleTopSearch;
import com.syvaria.articlelibrary.bean.ArticleSearchBean;
import com.syvaria.articlelibrary.bean.Condition;
import com.syvaria.articlelibrary.event.OkCondition;
import com.syvaria.articlelibrary.event.SortEvent;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends ArticleActivity {

    private static final String KEYWORD = "keyword";

    private SimpleTopSearch topSearch;


    private String keyword;
    private TextView topTitle;
    private ArticleList articleList;
    private ArticleSearchBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searche_result);
        initView();
        initData();
        setDataToView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate. On later returns it puts this screen's keyword back in
        // Condition in case another screen set a different one. A null keyword is stored as is.
        Condition.setNowKeyword(keyword);
    }

    public static void actionStart(Context context, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEYWORD, keyword);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        topTitle = (TextView) findViewById(R.id.top_title_text_title_text);
        topSearch = (SimpleTopSearch) findViewById(R.id.search_search_bar);
        articleList = (ArticleList) findViewById(R.id.activity_search_result_essay_list);
    }

    @Override
    protected void initData() {
        keyword = getIntent().getStringExtra(KEYWORD);
    }

    private void setDataToView() {
        // Without a keyword no search event is posted, and the title stays as the layout sets it.
        if (keyword != null) {
            topSearch.showKeyword(keyword);
            Condition.setNowKeyword(keyword);
            EventBus.getDefault().post(new OkCondition(this));
            topTitle.setText(keyword);
        }
    }


    @Override
    protected void onSearchArticle(ArticleSearchBean bean) {
        if (bean != null) {
            this.bean =bean;
            super.searchArticleBean(sortEvent, bean.getArticles());
            articleList.initDataAndShow(bean);
        }
    }

    @Override
    protected void onSort(SortEvent event) {
        super.onSort(event);
        // Skipped until the first result arrives.
        if (bean == null) {
            return;
        }
        super.searchArticleBean(event, bean.getArticles());
        articleList.refresh(bean.getArticles());
    }

}
