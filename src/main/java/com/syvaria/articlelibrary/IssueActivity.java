/*
 * Lists the articles of one issue, opened with that issue and its subject label as intent extras.
 * initData reads both, titles the screen and asks DataNetHelper for page 1, then inserts an
 * IssueFilterBar built from the same pair. Each response is handled on the UI thread: its articles
 * replace essays, are ordered by the inherited sortEvent and are handed to the ArticleList. Later
 * sort events reorder essays without a new fetch. Page events fetch the requested page only while
 * Condition names this activity as current.
 */
package com.syvaria.articlelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.articlelibrary.Filter.ArticleList;
import com.syvaria.articlelibrary.Filter.CollectFolderBtn;
import com.syvaria.articlelibrary.Filter.IssueFilterBar;
import com.syvaria.articlelibrary.Filter.SimpleTopSearch;
import com.syvaria.articlelibrary.Filter.ZuowenbenBtn;
import com.syvaria.articlelibrary.bean.Article;
import com.syvaria.articlelibrary.bean.ArticleSearchBean;
import com.syvaria.articlelibrary.bean.Condition;
import com.syvaria.articlelibrary.bean.Issue;
import com.syvaria.articlelibrary.bean.Label;
import com.syvaria.articlelibrary.event.PageEvent;
import com.syvaria.articlelibrary.event.SortEvent;
import com.syvaria.articlelibrary.util.DataNetHelper;
import com.syvaria.articlelibrary.util.UserData;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class IssueActivity extends ArticleActivity {

    private static final String ISSUENAME = "issue";
    private static final String LABEL = "subject";

    /**
     * Read from the intent; unless both issue and subject are present, no articles are fetched and
     * no filter bar is added.
     */
    private Issue issue;
    private Label subject;
    private TextView topTitle;
    private ImageView houseBtn;
    private AutoLinearLayout container;
    private ArticleList articleList;


    /**
     * Starts empty rather than null, so a sort that arrives before the first response still has a
     * list to work on; each response replaces it with that page's articles.
     */
    private ArrayList<Article> essays = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue);
        // initView must run before initData, because initData writes to topTitle and container,
        // which are found there.
        initView();
        initData();
        initListener();
    }

    public static void actionStart(Context context, Issue issue, Label subject) {
        Intent intent = new Intent(context, IssueActivity.class);
        intent.putExtra(ISSUENAME, issue);
        intent.putExtra(LABEL, subject);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        topTitle = (TextView) findViewById(R.id.top_title_text_title_text);
        articleList = (ArticleList) findViewById(R.id.activity_issue_essay_list);
        zuowenbenBtn = (ZuowenbenBtn) findViewById(R.id.zuowenbtn);
        collectFolderBtn = (CollectFolderBtn) findViewById(R.id.collectfolderbtn);
        houseBtn = (ImageView) findViewById(R.id.activity_issue_house_img);
        container = (AutoLinearLayout) findViewById(R.id.activity_issue_container);
        simpleTopSearch = (SimpleTopSearch) findViewById(R.id.simple_top_search);
        showTopRightBtn();
    }

    @Override
    protected void initData() {
        issue = (Issue) getIntent().getSerializableExtra(ISSUENAME);
        subject = (Label) getIntent().getSerializableExtra(LABEL);
        if (issue != null && subject != null) {
            // Strips every whitespace character, so a title such as "Vol 3 No 2" shows as
            // "Vol3No2".
            topTitle.setText(issue.getTitle().replaceAll("\\s", ""));
            initArticleData(1);

            IssueFilterBar issueFilterBar = new IssueFilterBar(this,null);
            issueFilterBar.init(issue,subject);
            // Index 1 places the bar second among the container's children, after the first view
            // from the layout.
            container.addView(issueFilterBar, 1);
        }
    }

    private void initArticleData(int page) {


        DataNetHelper.getArticlesByIssueId(new DataNetHelper.OnSearchArticleListener() {
            @Override
            public void onResponse(final ArticleSearchBean searchBean) {
                // Views may only be touched on the UI thread, so the result is posted there
                // whichever thread delivers it.
                IssueActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        essays = searchBean.getArticles();
                        // The sort the user last chose is applied before the list is shown, so
                        // moving to another page keeps that order.
                        searchArticleBean(sortEvent, essays);
                        articleList.initDataAndShow(searchBean);


                    }
                });


            }

            @Override
            public void onFail() {

            }
        }, this.issue.getIdent(), page);
    }

    @Override
    protected void initListener() {
        zuowenbenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EssayBookCollectActivity.actionStart(IssueActivity.this, true, UserData.getStudent());

            }
        });

        houseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EssayMainActivity.actionStart(IssueActivity.this, UserData.getUser(), UserData.getKey(), UserData.getStudent());

            }
        });
    }

    @Override
    protected void onSort(SortEvent event) {
        super.onSort(event);
        super.searchArticleBean(event, essays);
        articleList.refresh(essays);
    }

    @Override
    @Subscribe
    public void onPageEvent(PageEvent event) {
        if (Condition.getNowActivity() == this) {
            // EventBus hands a PageEvent to every registered subscriber; the check keeps other
            // article screens from reloading, and the page number is passed straight to the fetch.
            initArticleData(event.getPage());
        }
    }

}
