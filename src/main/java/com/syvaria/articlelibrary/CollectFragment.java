/*
 * Favourites list fragment: on every start it fetches the current user's collected articles
 * through DataNetHelper, sorts each response by collection time and shows the articles in a
 * ListView. It keeps two lists: allData holds everything fetched, and essays is what the adapter
 * shows. Sorting reorders essays only, while onLocalCondition rebuilds essays from allData by
 * label, so each filter starts again from the full set. When essays is empty, the bookshelf
 * placeholder is shown instead. Tapping a row opens EssayDetailActivity for that article.
 */
package com.syvaria.articlelibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.articlelibrary.Filter.CollectFilterBar;
import com.syvaria.articlelibrary.Filter.LabelData;
import com.syvaria.articlelibrary.bean.Article;
import com.syvaria.articlelibrary.bean.Condition;
import com.syvaria.articlelibrary.bean.Label;
import com.syvaria.articlelibrary.event.SortEvent;
import com.syvaria.articlelibrary.util.DataNetHelper;
import com.syvaria.articlelibrary.util.SortCollection;
import com.syvaria.articlelibrary.util.UserData;
import com.syvaria.articlelibrary.view.CollectItemLable;
import com.syvaria.viewutillibrary.refresh.listener.OnPageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import privanor.Bean.User;
import privanor.Interface.BaseFragment;
import privanor.Util.data.DateFormat;
import privanor.Util.http.Page;

/**
 * 收藏
 */
public class CollectFragment extends BaseFragment {
    private View contentView;
    private CollectFilterBar filterBar;
    private ListView listView;
    private AutoLinearLayout bookContainer;

    /**
     * Id of the user taken from UserData just before the request; the fetch is made for this id.
     */
    private int userid;

    /**
     * Rows shown by the adapter; the adapter reads its count, items and views from this list.
     */
    private ArrayList<Article> essays = new ArrayList<>();
    /**
     * Unfiltered copy of every fetched article, the source that onLocalCondition filters from.
     */
    private ArrayList<Article> allData = new ArrayList<>();//所有数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_collect, null);
        // Views must be found before initListener attaches the click listener to the list.
        initView();
        initListener();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so the list is fetched again when the user comes back from
        // another screen.
        refreshListView();
    }

    @Override
    protected void initView() {
        filterBar = (CollectFilterBar) contentView.findViewById(R.id.fragment_collect_collect_filter_bar);
        listView = (ListView) contentView.findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        bookContainer = (AutoLinearLayout) contentView.findViewById(R.id.fragment_collect_book_container);
        // Hidden until toggleState runs after the first response.
        bookContainer.setVisibility(View.GONE);
    }

    protected void refreshListView() {
        User user = UserData.getUser();
        // With no logged-in user nothing is fetched and the current lists stay as they are.
        if (user != null) {
            loadingDialog.show();
            userid = user.getId();
            DataNetHelper.getCollectArticles(new OnPageListener<Article>() {
                @Override
                public void onResponse(final ArrayList<Article> data, final int pageType) {
                    // The callback can arrive after the fragment has lost its context; in that
                    // case it returns without touching any views.
                    final Activity activity = (Activity) getContext();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each response is sorted on its own before being added, so when pages
                            // are appended the order holds only within a page.
                            SortCollection.time_desc_collect(data);
                            // When isDataClear is true both lists are reset before the new data is
                            // added; otherwise the data is appended to what is already there.
                            if (Page.isDataClear(pageType)) {
                                essays.clear();
                                allData.clear();
                            }
                            essays.addAll(data);
                            allData.addAll(data);
                            adapter.notifyDataSetChanged();
                            toggleState();
                            loadingDialog.miss();
                        }
                    });

                }
            }, userid);
        }

    }

    /**
     * 添加图书馆的图片，当没有的时候
     */
    private void toggleState() {
        if (essays == null || essays.size() == 0) {
            bookContainer.setVisibility(View.VISIBLE);
        } else {
            bookContainer.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes essays, the same list the adapter draws from, so it matches
                // the tapped row even after filtering or sorting.
                if (essays != null) {
                    EssayDetailActivity.actionStart(getContext(), essays.get(position));
                }
            }
        });
    }

    /**
     * 当点击排序按钮的时候，针对本次有效
     */
    public void onSort(SortEvent sortEvent) {

        // Only RECENT (collection time), READNUM_DESC and COLLECT_DESC are handled here; any other
        // value leaves the list unchanged. Only essays is reordered, so a later filter rebuilt
        // from allData loses this order.
        switch (sortEvent) {
            case RECENT: {
                SortCollection.time_desc_collect(essays);
                adapter.notifyDataSetChanged();
                break;
            }
            case READNUM_DESC: {
                SortCollection.readnum_desc(essays);
                adapter.notifyDataSetChanged();
                break;
            }
            case COLLECT_DESC: {
                SortCollection.collect_desc(essays);
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 处理从作文本筛选出来的条件
     * @param condition
     */
    protected void onLocalCondition(Condition condition) {
        // With a null condition or a null ident map no filtering happens; the adapter is still
        // notified below.
        if (condition != null) {
            if (condition.getIdentMap() != null) {
                HashMap<String, ArrayList<String>> categories_labels = condition.getIdentMap();
                ArrayList<Article> articles = new ArrayList<>();
                //收集所有分类分别对应的所有后缀
                ArrayList<ArrayList<String>> cons = new ArrayList<>();
                // Each category becomes one group of label names. A selected label that has
                // children is replaced by the names of all its children, and one without children
                // adds its own name. Idents unknown to LabelData are skipped, and a category that
                // yields no names adds no group and so filters nothing.
                for (String category : categories_labels.keySet()) {
                    ArrayList<String> identContainer = categories_labels.get(category);
                    //收集所有符合条件的标签名字
                    ArrayList<String> nameContainer = new ArrayList<>();
                    for (String ident : identContainer) {
                        Label label = LabelData.getLabel(ident);
                        if (label != null) {
                            ArrayList<Label> labelChild = LabelData.getChilds(label);
                            if (labelChild == null || labelChild.size() == 0) {//没有孩子就add
                                nameContainer.add(label.getName());
                            } else {
                                for (Label t : labelChild) {
                                    nameContainer.add(t.getName());
                                }
                            }
                        }
                    }
                    if (nameContainer.size() > 0) {//如果有数据
                        cons.add(nameContainer);
                    }
                }
                //遍历所有文章来进行筛选
                for (Article a : allData) {
                    // The article's subject labels and labels are joined with a comma and split
                    // into one token list.
                    String labels_subject = a.getSubjectlabels() + "," + a.getLabels();
                    String[] partLabels = labels_subject.split(",");
                    //是否添加
                    boolean isAdd = true;
                    //遍历所有的条件进行筛选
                    for (ArrayList<String> con : cons) {
                        // A fresh copy is made for each group because retainAll changes the list
                        // it is called on.
                        ArrayList<String> temp = new ArrayList<>();
                        Collections.addAll(temp, partLabels);
                        temp.retainAll(con);//交集
                        if (temp.size() == 0) {//只要交集为空，不满足条件
                            isAdd = false;
                            break;
                        }
                    }
                    if (isAdd) {
                        articles.add(a);
                    }
                }
                //筛选完成
                essays.clear();
                essays.addAll(articles);
                if (essays.size() == 0) {
                    Toast.makeText(getContext(), "没有找到符合条件的文章", Toast.LENGTH_SHORT).show();
                }
            }
        }
        adapter.notifyDataSetChanged();

    }


    //适配器
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return essays.size();
        }

        @Override
        public Object getItem(int position) {
            return essays.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row inflates its views once and stores them in a Holder tag; recycled rows
            // reuse that holder.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_collect_essay, null);
                holder.topLeft = (TextView) convertView.findViewById(R.id.item_top_left);
                holder.title = (TextView) convertView.findViewById(R.id.item_title);
                holder.readNumber = (TextView) convertView.findViewById(R.id.item_read_number);
                holder.content = (TextView) convertView.findViewById(R.id.item_content);
                holder.publishTime = (TextView) convertView.findViewById(R.id.item_publish_time);
                holder.collectNumber = (TextView) convertView.findViewById(R.id.item_collect_number);
                holder.labelLinear = (AutoLinearLayout) convertView.findViewById(R.id.item_label_linear);
                holder.dayTime = (TextView) convertView.findViewById(R.id.day_time);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            //收藏界面收藏时间
            Article essay = essays.get(position);
            holder.topLeft.setText(essay.getSchooltype());
            holder.title.setText(essay.getTitle());
            holder.readNumber.setText(String.valueOf(essay.getReadnum()));
            holder.content.setText(essay.getContent());
            holder.publishTime.setText(essay.getDate());
            holder.collectNumber.setText(String.valueOf(essay.getCollectnum()));
            // The date cell shows when the article was collected, formatted as month and day.
            holder.dayTime.setText(DateFormat.monthDay(essay.getCollecttime()));

            //添加自定义视图
            if (holder.labelLinear.getChildCount() > 0) {
                holder.labelLinear.removeAllViews();
            }
            if (essay.getLabels() != null) {
                String labelStr = essay.getLabels();
                String[] labels = labelStr.split(",");
                for (int i = 0; i < labels.length; i++) {
                    // At most three label chips are shown, taken from labels only: for example
                    // "a,b,c,d" shows a, b and c.
                    if (i == 3) {
                        break;
                    }
                    CollectItemLable label = new CollectItemLable(getContext(), labels[i]);
                    holder.labelLinear.addView(label);
                }
            }
            return convertView;
        }
    };

    //内部类
    class Holder {
        TextView topLeft;
        TextView title;
        TextView readNumber;
        TextView content;
        TextView publishTime;
        TextView collectNumber;
        TextView dayTime;
        AutoLinearLayout labelLinear;
    }
}
