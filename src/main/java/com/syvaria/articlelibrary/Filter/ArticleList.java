/*
 * Paged list of search results, with a footer of previous, page indicator and next.
 * initDataAndShow takes page and pagecount from an ArticleSearchBean and refills the articles list
 * behind the adapter. The previous and next buttons never change page themselves; they post a
 * PageEvent with the target page, and the subscriber loads it and calls initDataAndShow again.
 * Tapping a row opens EssayDetailActivity for the article at that index.
 */
package com.syvaria.articlelibrary.Filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvaria.articlelibrary.EssayDetailActivity;
import com.syvaria.articlelibrary.bean.Article;
import com.syvaria.articlelibrary.bean.ArticleSearchBean;
import com.syvaria.articlelibrary.event.PageEvent;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 检索结果的文章列表，底部为分页（上一页/下一页发送PageEvent）
 */
public class ArticleList extends AutoLinearLayout {

    private ArrayList<Article> articles = new ArrayList<>();
    private ListView listView;
    private TextView pageText, prevText, nextText;
    /**
     * Both start at 1, so previous and next post nothing until data has arrived.
     */
    private int page = 1, pagecount = 1;

    public ArticleList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        // Field initialisers run before the constructor body, so adapter already exists here.
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        AutoLinearLayout footer = new AutoLinearLayout(context);
        prevText = footerText(footer, "上一页");
        pageText = footerText(footer, "");
        nextText = footerText(footer, "下一页");
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initListener();
    }

    private TextView footerText(AutoLinearLayout footer, String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setPadding(20, 20, 20, 20);
        // Width 0 and weight 1 give the three footer cells equal widths.
        footer.addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return textView;
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EssayDetailActivity.actionStart(getContext(), articles.get(position));
            }
        });
        prevText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These bounds checks make previous do nothing on page 1 and next do nothing on
                // the last page; at page 3 of 3, next posts no event.
                if (page > 1) {
                    EventBus.getDefault().post(new PageEvent(page - 1));
                }
            }
        });
        nextText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page < pagecount) {
                    EventBus.getDefault().post(new PageEvent(page + 1));
                }
            }
        });
    }

    public void initDataAndShow(ArticleSearchBean bean) {
        // Values below 1 are clamped, so a bean with page 0 and pagecount 0 shows 1/1.
        page = Math.max(bean.getPage(), 1);
        pagecount = Math.max(bean.getPagecount(), 1);
        pageText.setText(page + "/" + pagecount);
        refresh(bean.getArticles());
    }

    public void refresh(ArrayList<Article> data) {
        // The shared list is cleared and refilled rather than replaced, so the adapter keeps
        // seeing the same list; null data leaves it empty.
        articles.clear();
        if (data != null) {
            articles.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public Object getItem(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, but padding and text are set on every call, so nothing
            // from a previous row remains.
            TextView textView = convertView == null ? new TextView(getContext()) : (TextView) convertView;
            Article article = articles.get(position);
            textView.setPadding(20, 20, 20, 20);
            textView.setText(article.getTitle() + "\n阅读 " + article.getReadnum() + "  收藏 " + article.getCollectnum());
            return textView;
        }
    };
}
