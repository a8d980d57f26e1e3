/*
 * Article detail page. actionStart passes an Article as a serializable extra, and onCreate reads
 * it back before initView fills the title, info line and body from it. initData records a read,
 * then starts separate requests keyed by the article ident: same-title articles, related articles,
 * comments, and votes only when a user is logged in. Each callback switches to the UI thread and
 * writes only its own view, so the order in which they finish does not matter.
 */
package com.syvaria.articlelibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.syvaria.articlelibrary.bean.Article;
import com.syvaria.articlelibrary.bean.ArticleComment;
import com.syvaria.articlelibrary.bean.Vote;
import com.syvaria.articlelibrary.util.DataNetHelper;
import com.syvaria.articlelibrary.util.UserData;
import com.syvaria.articlelibrary.view.SimpleEssayListView;

import java.util.ArrayList;

import privanor.Interface.BaseActivity;

/**
 * 文章详情：正文、点赞、评论、同题文章、相关文章；打开时记一次阅读
 */
public class EssayDetailActivity extends BaseActivity {

    /**
     * One shared extra key, so actionStart and onCreate write and read the same Intent entry.
     */
    private static final String ARTICLE = "article";

    private Article article;
    private TextView votesText, commentsText;
    private SimpleEssayListView sameTitleList, relativeList;

    public static void actionStart(Context context, Article article) {
        Intent intent = new Intent(context, EssayDetailActivity.class);
        intent.putExtra(ARTICLE, article);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_essay_detail);
        // This must be read before initView and initData, since both dereference article straight
        // away.
        article = (Article) getIntent().getSerializableExtra(ARTICLE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        votesText = (TextView) findViewById(R.id.activity_essay_detail_votes);
        commentsText = (TextView) findViewById(R.id.activity_essay_detail_comments);
        sameTitleList = (SimpleEssayListView) findViewById(R.id.activity_essay_detail_same_title_list);
        relativeList = (SimpleEssayListView) findViewById(R.id.activity_essay_detail_relative_list);
        ((TextView) findViewById(R.id.top_title_text_title_text)).setText(article.getTitle());
        ((TextView) findViewById(R.id.activity_essay_detail_info)).setText(article.getSchooltype() + "  " + article.getDate()
                + "  阅读 " + article.getReadnum() + "  收藏 " + article.getCollectnum());
        ((TextView) findViewById(R.id.activity_essay_detail_content)).setText(article.getContent());
    }

    @Override
    protected void initData() {
        String ident = article.getIdent();
        // No listener is passed, so nothing on this page reacts to the result of recording the
        // read.
        DataNetHelper.readArticle(ident);
        DataNetHelper.getDetailSameTitleArticles(new DataNetHelper.OnArticleListener() {
            @Override
            public void onResponse(final ArrayList<Article> articles) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sameTitleList.initDataAndShow(articles);
                    }
                });
            }
        }, ident);
        DataNetHelper.getRelativeArticles(new DataNetHelper.OnArticleListener() {
            @Override
            public void onResponse(final ArrayList<Article> articles) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        relativeList.initDataAndShow(articles);
                    }
                });
            }
        }, ident);
        DataNetHelper.getArticleComments(new DataNetHelper.OnCommentsListener() {
            @Override
            public void onResponse(final ArrayList<ArticleComment> comments) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null comments count as zero. Two comments give a header with the count
                        // 2, then one line each of username, full-width colon and content.
                        StringBuilder text = new StringBuilder("评论 " + (comments == null ? 0 : comments.size()));
                        if (comments != null) {
                            for (ArticleComment comment : comments) {
                                text.append("\n").append(comment.getUsername()).append("：").append(comment.getContent());
                            }
                        }
                        commentsText.setText(text);
                    }
                });
            }
        }, ident);
        // The votes request needs the user's id, so with no user votesText keeps its layout text.
        if (UserData.getUser() != null) {
            DataNetHelper.getArticleVotes(new DataNetHelper.OnVoteListener() {
                @Override
                public void onResponse(final ArrayList<Vote> votes) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the number of Vote entries returned, or 0 when the list is
                            // null.
                            votesText.setText("点赞 " + (votes == null ? 0 : votes.size()));
                        }
                    });
                }
            }, ident, UserData.getUser().getId());
        }
    }
}
