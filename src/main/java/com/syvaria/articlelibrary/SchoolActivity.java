/*
 * Shows the articles under one column, whose label drives the search and whose ident keys the
 * grade filter. actionStart refuses to open a column whose label reports zero resources and shows
 * a toast instead. initData adds the column's label to the shared Condition and posts OkCondition,
 * and onResume adds it again each time the screen returns. Article results are kept in bean,
 * ordered by the current sortEvent and shown; later sort events reorder that same list.
 */
package com.syvaria.articlelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syvaria.articlelibrary.Filter.ArticleList;
import com.syvaria.articlelibrary.Filter.CollectFolderBtn;
import com.syvaria.articlelibrary.Filter.SchoolFilterBar;
import com.syvaria.articlelibrary.Filter.SimpleTopSearch;
import com.syvaria.articlelibrary.Filter.ZuowenbenBtn;
import com.syvaria.articlelibrary.bean.ArticleSearchBean;
import com.syvaria.articlelibrary.bean.Columns;
import com.syvaria.articlelibrary.bean.Condition;
import com.syvaria.articlelibrary.event.OkCondition;
import com.syvaria.articlelibrary.event.SortEvent;
import com.syvaria.articlelibrary.util.UserData;

import org.greenrobot.eventbus.EventBus;

public class SchoolActivity extends ArticleActivity {

    private static final String COLUMS = "colums";
    private TextView topTitle;

    private ArticleList articleList;
    private SchoolFilterBar filterBar;
    private ZuowenbenBtn zuowenbenBtn;
    private Columns columns;

    /**
     * Holds the last article result, which onSort needs; it stays null until the first one
     * arrives.
     */
    private ArticleSearchBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school);
        initView();
        initData();
        setDataToView();
        initListener();
    }

    @Override
    protected void onResume() {
        // onResume clears the shared Condition and the filter bar writes back only its grades, so
        // the column's own label is put back here, as SearchActivity does with its keyword.
        super.onResume();
        if (columns != null && columns.getLabel() != null) {
            Condition.addLabel(columns.getLabel());
        }
    }

    public static void actionStart(Context context, Columns columns) {
        // Only a non-null column with a non-null label whose resnum is 0 is blocked; a null column
        // or label still opens the screen, which then starts no search.
        if (columns != null && columns.getLabel() != null && columns.getLabel().getResnum() == 0) {
            Toast.makeText(context, "更新中 敬请期待", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, SchoolActivity.class);
            intent.putExtra(COLUMS, columns);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        topTitle = (TextView) findViewById(R.id.school_name);
        articleList = (ArticleList) findViewById(R.id.school_article_list);
        simpleTopSearch = (SimpleTopSearch) findViewById(R.id.simple_top_search);
        zuowenbenBtn = (ZuowenbenBtn) findViewById(R.id.zuowenbtn);
        collectFolderBtn = (CollectFolderBtn) findViewById(R.id.collectfolderbtn);
        showTopRightBtn();
        filterBar = (SchoolFilterBar) findViewById(R.id.activity_label_topic_filter_bar);
        // Teachers get the button hidden with INVISIBLE, which keeps its space in the layout,
        // unlike GONE.
        if(UserData.getType(this)==UserData.TYPE.TEACHER){
            zuowenbenBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        columns = (Columns) getIntent().getSerializableExtra(COLUMS);
        if (columns != null && columns.getLabel() != null) {
            // Added before the event is posted, so anything reacting to OkCondition already finds
            // the label in Condition.
            Condition.addLabel(columns.getLabel());
            EventBus.getDefault().post(new OkCondition(this));
        }

    }

    private void setDataToView() {
        if (columns != null) {
            topTitle.setText(columns.getName());
            // The filter bar gets the column ident with a suffix, so an ident of 7 yields the key
            // "7_grade".
            filterBar.setDataToView(columns.getIdent() + "_grade");
        }

    }

    @Override
    protected void initListener() {
        zuowenbenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EssayBookCollectActivity.actionStart(SchoolActivity.this, true, UserData.getStudent());

            }
        });
    }

    @Override
    protected void onSearchArticle(ArticleSearchBean bean) {
        if (bean != null) {
            this.bean =bean;
            // Results are ordered by the sort last chosen before they reach the list.
            super.searchArticleBean(sortEvent, bean.getArticles());
            articleList.initDataAndShow(bean);
        }
    }

    @Override
    protected void onSort(SortEvent event) {
        super.onSort(event);
        // Nothing to reorder until a result has arrived.
        if (bean == null) {
            return;
        }
        super.searchArticleBean(event, bean.getArticles());
        articleList.refresh(bean.getArticles());
    }
}
