/*
 * Base activity for the article library screens: on each resume it clears the shared Condition
 * state, makes itself the current activity and posts a ResumeEvent. Filter confirmations
 * (OkCondition) and page clicks (PageEvent) from the EventBus are built into a Condition and
 * passed to handlerCondition. handlerCondition runs an article or issue search depending on the
 * condition type and hands the result to the onSearchArticle or onSearchissue hook on the UI
 * thread. The isOnCondition flag drops new filter and page events while a search is running.
 * Subclasses fill in the empty hooks to render results and can sort a list with searchArticleBean.
 */
package com.syvaria.articlelibrary;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.syvaria.articlelibrary.Filter.CollectFolderBtn;
import com.syvaria.articlelibrary.Filter.SimpleTopSearch;
import com.syvaria.articlelibrary.Filter.ZuowenbenBtn;
import com.syvaria.articlelibrary.bean.Article;
import com.syvaria.articlelibrary.bean.ArticleSearchBean;
import com.syvaria.articlelibrary.bean.Condition;
import com.syvaria.articlelibrary.bean.IssueSearchBean;
import com.syvaria.articlelibrary.event.OkCondition;
import com.syvaria.articlelibrary.event.PageEvent;
import com.syvaria.articlelibrary.event.ResumeEvent;
import com.syvaria.articlelibrary.event.SortEvent;
import com.syvaria.articlelibrary.util.DataNetHelper;
import com.syvaria.articlelibrary.util.SortCollection;
import com.syvaria.articlelibrary.util.UserData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Interface.BaseActivity;

/**
 * 作文库的Activity
 * 规范了，在resume的时候需要做的工作
 * 和其他的一些工作
 */
public abstract class ArticleActivity extends BaseActivity {

    //综背型的作文本按钮
    protected ZuowenbenBtn zuowenbenBtn;
    //作文库中书柜的按钮，文件夹
    protected CollectFolderBtn collectFolderBtn;
    //顶部搜索框
    protected SimpleTopSearch simpleTopSearch;

    /**
     * Last sort applied by searchArticleBean; it is only updated when both the event and the list
     * are non-null, so otherwise it keeps its earlier value.
     */
    protected SortEvent sortEvent;//记录排序事件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so subclasses
        // must call setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Condition is shared static state, so each resume clears it and points it at this
        // activity; onPageEvent compares getNowActivity() with this, so only the most recently
        // resumed activity acts on page clicks.
        Condition.clear();
        Condition.setNowActivity(this);
        EventBus.getDefault().post(new ResumeEvent(this));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The search box is optional, because subclasses may never assign it.
        if (simpleTopSearch != null) {
            simpleTopSearch.setCursorVisible(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    /**
     * 需要单独处理作文库中显示的内容
     *
     * @param searchBean
     */
    protected void onSearchArticle(ArticleSearchBean searchBean) {

    }

    /**
     * 需要单独处理综背型显示的内容
     *
     * @param searchBean
     */
    protected void onSearchissue(IssueSearchBean searchBean) {

    }

    /**
     * 处理排序的时候，需要单独处理
     *
     * @param sortEvent
     */
    protected void onSort(SortEvent sortEvent) {

    }


    /**
     * 记录排序事件并对文章列表排序
     */
    protected void searchArticleBean(SortEvent sortEvent, ArrayList<Article> articles) {
        // If either argument is null nothing is recorded or sorted; no new list is returned, so
        // the caller works with the list it passed in.
        if (sortEvent != null && articles != null) {
            this.sortEvent = sortEvent;
            switch (sortEvent) {
                case RECENT: {
                    SortCollection.time_desc(articles);
                    break;
                }
                case COLLECT_DESC: {
                    SortCollection.collect_desc(articles);
                    break;
                }
                case COLLECT_ASC: {
                    SortCollection.collect_asc(articles);
                    break;
                }
                case READNUM_DESC: {
                    SortCollection.readnum_desc(articles);
                    break;
                }
                case READNUM_ASC: {
                    SortCollection.readnum_asc(articles);
                    break;
                }
                // Any SortEvent not listed above leaves the list in its order, but is still
                // recorded in the sortEvent field.
                default:
                    break;
            }

        }
    }



    /**
     * 处理点击底部分页字样的时候
     */
    protected void onPage(PageEvent pageEvent) {

    }

    /**
     * Shows exactly one of the two top-right buttons: teachers get the folder button, any other
     * user type gets the notebook button; if either view is unset, visibility is left untouched.
     */
    protected void showTopRightBtn() {
        if (zuowenbenBtn != null && collectFolderBtn != null) {
            if (UserData.getType(this) == UserData.TYPE.TEACHER) {
                zuowenbenBtn.setVisibility(View.GONE);
                collectFolderBtn.setVisibility(View.VISIBLE);
            } else {
                zuowenbenBtn.setVisibility(View.VISIBLE);
                collectFolderBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True from the start of handlerCondition until its callback finishes; both event handlers
     * ignore events while it is set.
     */
    private boolean isOnCondition = false;

    /**
     * 处理得到的条件结果
     *
     * @param condition
     */
    protected void handlerCondition(Condition condition) {
        // Set before the request starts, so repeated taps during the search are dropped by the
        // guards in the event handlers.
        isOnCondition = true;
        loadingDialog.show();
        // The type string selects the endpoint: "label" runs an article search, "subject" runs an
        // issue search.
        if (condition.getType().equals("label")) {
            DataNetHelper.searchArticle(condition, new DataNetHelper.OnSearchArticleListener() {
                @Override
                public void onResponse(final ArticleSearchBean searchBean) {
                    // The result is handed to the hook inside runOnUiThread, so the hook can
                    // update views directly.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSearchArticle(searchBean);
                            loadingDialog.miss();
                            isOnCondition = false;
                        }
                    });
                }

                @Override
                public void onFail() {
                    loadingDialog.miss();
                    isOnCondition = false;
                }
            });
        } else if (condition.getType().equals("subject")) {
            DataNetHelper.searchIssue(condition, new DataNetHelper.OnSearchIssueListener() {
                @Override
                public void onResponse(final IssueSearchBean searchBean) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSearchissue(searchBean);
                            loadingDialog.miss();
                            isOnCondition = false;
                        }
                    });
                }

                @Override
                public void onFail() {
                    loadingDialog.miss();
                    isOnCondition = false;
                }
            });
        }
    }

    /**
     * 点击筛选的时候
     *
     * @param ok
     */
    @Subscribe
    public void onOkConditionEvent(OkCondition ok) {
        // Acts only when no search is running and the event names this activity, so other open
        // screens ignore it.
        if (!isOnCondition && ok.getActivity() == this) {
            Condition condition = Condition.buildCondition();
            // A null condition means nothing was selected, so the user sees a hint and no request
            // is made.
            if (condition == null) {
                Toast.makeText(this, "您还没有选择检索项呢", Toast.LENGTH_SHORT).show();
            } else {
                handlerCondition(condition);
            }
        }
    }

    @Subscribe
    public void onPageEvent(PageEvent pageEvent) {
        // PageEvent carries no activity, so the shared current activity is used to decide which
        // screen handles it.
        if (!isOnCondition && Condition.getNowActivity() == this) {
            // onPage runs before the condition is built, so it still runs when no condition exists
            // and no request follows.
            onPage(pageEvent);
            Condition condition = Condition.buildCondition();
            if (condition != null) {
                // The built condition reflects only the current selections; the clicked page
                // number is set on it before the request.
                condition.setPage(pageEvent.getPage());
                handlerCondition(condition);
            }
        }
    }

    /**
     * 点击排序的时候
     *
     * @param sortEvent
     */
    @Subscribe
    public void onSortEvent(SortEvent sortEvent) {
        // Every SortEvent is forwarded without checking which activity is current.
        onSort(sortEvent);
    }
}
