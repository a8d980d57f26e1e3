/*
 * Opens one label chosen elsewhere and shows whatever the search for it returns. initData adds the
 * label to the shared Condition and posts an OkCondition event; results then reach onSearchArticle
 * or onSearchissue. Article results are kept in bean, ordered by the current sortEvent and shown
 * in the ArticleList, while issue results fill a plain ListView of titles. Each handler shows its
 * own list and hides the other. A tapped issue opens IssueActivity with that issue and this label
 * as its subject.
 */
package com.syvaria.articlelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvaria.articlelibrary.Filter.ArticleList;
import com.syvaria.articlelibrary.Filter.CollectFolderBtn;
import com.syvaria.articlelibrary.Filter.SimpleTopSearch;
import com.syvaria.articlelibrary.Filter.TopicFilterBar;
import com.syvaria.articlelibrary.Filter.ZuowenbenBtn;
import com.syvaria.articlelibrary.bean.ArticleSearchBean;
import com.syvaria.articlelibrary.bean.Condition;
import com.syvaria.articlelibrary.bean.Issue;
import com.syvaria.articlelibrary.bean.IssueSearchBean;
import com.syvaria.articlelibrary.bean.Label;
import com.syvaria.articlelibrary.event.OkCondition;
import com.syvaria.articlelibrary.event.SortEvent;
import com.syvaria.articlelibrary.util.UserData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LabelActivity extends ArticleActivity {


    private static final String LABEL = "label";

    private Label label;
    private ArticleList articleList;
    private ListView issueList;
    private TextView topTitle;
    private TopicFilterBar topicFilterBar;
    /**
     * Holds the last article result, which onSort reuses. It is null until the first one arrives
     * and is left untouched when an issue result comes in.
     */
    private ArticleSearchBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        initView();
        initData();
        // Runs after initData because it reads the label that initData takes from the intent; a
        // missing label leaves the title and filter bar unset.
        setDataToView();
        initListener();
    }

    public static void actionStart(Context context, Label label) {
        Intent intent = new Intent(context, LabelActivity.class);
        intent.putExtra(LABEL, label);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        topTitle = (TextView) findViewById(R.id.top_title_text_title_text);
        zuowenbenBtn = (ZuowenbenBtn) findViewById(R.id.zuowenbtn);
        collectFolderBtn = (CollectFolderBtn) findViewById(R.id.collectfolderbtn);
        topicFilterBar = (TopicFilterBar) findViewById(R.id.activity_label_topic_filter_bar);
        articleList = (ArticleList) findViewById(R.id.activity_label_essay_list);
        issueList = (ListView) findViewById(R.id.activity_label_issue_list);
        simpleTopSearch = (SimpleTopSearch) findViewById(R.id.simple_top_search);

        showTopRightBtn();
    }

    @Override
    protected void initData() {
        label = (Label) getIntent().getSerializableExtra(LABEL);
        if (label != null) {
            // The label goes into Condition before the event is posted, so anything reading
            // Condition in response already sees it.
            Condition.addLabel(label);
            EventBus.getDefault().post(new OkCondition(this));
        }
    }

    private void setDataToView() {
        if (label != null) {
            topicFilterBar.initFenleiBtn(label);
            topTitle.setText(label.getName());
        }
    }

    @Override
    protected void initListener() {
        zuowenbenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EssayBookCollectActivity.actionStart(LabelActivity.this, true, UserData.getStudent());

            }
        });
    }

    @Override
    protected void onSearchArticle(ArticleSearchBean bean) {
        if (bean != null) {
            this.bean = bean;
            // New results take on the sort last chosen rather than arriving unsorted.
            super.searchArticleBean(sortEvent, bean.getArticles());
            articleList.initDataAndShow(bean);
            // Only one of the two lists is visible at a time; onSearchissue flips these two
            // settings the other way.
            articleList.setVisibility(View.VISIBLE);
            issueList.setVisibility(View.GONE);
        }
    }

    /**
     * A subject label's search answers with issues: they are listed in place of the articles, and
     * a row opens that issue.
     */
    @Override
    protected void onSearchissue(final IssueSearchBean bean) {
        if (bean != null && bean.getIssues() != null) {
            // Titles are built in the same order as bean.getIssues(), so a row's position indexes
            // the matching issue: tapping the third row opens getIssues().get(2).
            ArrayList<String> titles = new ArrayList<>();
            for (Issue issue : bean.getIssues()) {
                titles.add(issue.getTitle());
            }
            issueList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
            issueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This label travels along as the subject, and IssueActivity loads nothing
                    // unless both values are non-null.
                    IssueActivity.actionStart(LabelActivity.this, bean.getIssues().get(position), label);
                }
            });
            issueList.setVisibility(View.VISIBLE);
            articleList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSort(SortEvent event) {
        super.onSort(event);
        // A sort has nothing to reorder if no article result has come in yet, including when only
        // issues have been shown so far.
        if (bean == null) {
            return;
        }
        super.searchArticleBean(event, bean.getArticles());
        articleList.refresh(bean.getArticles());
    }
}
