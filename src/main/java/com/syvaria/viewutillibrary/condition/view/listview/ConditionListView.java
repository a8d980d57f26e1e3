/*
 * Shows one ConditionBean's items as a single-choice list. show stores the bean and its item list;
 * the first refresh attaches the adapter, and later refreshes only notify it. A tap clears select
 * on every item, sets it on the tapped row, redraws, and posts a ConditionEvent with this view's
 * context and the bean on the default EventBus. Rows mark the selected item with the theme color
 * and a visible medal.
 */
package com.syvaria.viewutillibrary.condition.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvaria.viewutillibrary.R;
import com.syvaria.viewutillibrary.condition.bean.ConditionBean;
import com.syvaria.viewutillibrary.condition.bean.ItemConditionBean;
import com.syvaria.viewutillibrary.condition.event.ConditionEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ConditionListView extends ListView {
    /**
     * Same list object as conditionBean.itemBeanList, so select flags set here are seen by anyone
     * holding the bean.
     */
    private ArrayList<ItemConditionBean> itemBeanList;
    /**
     * Both colors are read once in the constructor. The adapter uses redColor for the selected
     * row's text and blackColor for every other row.
     */
    private int redColor;
    private int blackColor;
    private ConditionBean conditionBean;

    public ConditionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(getResources().getDrawable(R.drawable.condition_listview_bg));
        initRes();
        initListener();
    }

    private void initRes() {
        redColor = getResources().getColor(R.color.themecolor);
        blackColor = getResources().getColor(R.color.simple_item_pop_grid_text);
    }

    /**
     * Must run before the view is laid out or tapped, because getCount and the click handler read
     * itemBeanList, which is null until here. A later call with another bean swaps the data and
     * only notifies the existing adapter.
     */
    public void show(ConditionBean conditionBean) {
        this.conditionBean = conditionBean;
        itemBeanList = conditionBean.itemBeanList;
        refresh();
    }

    private void refresh() {
        // Attaching the adapter lazily keeps getCount from running against a null list before
        // show.
        if (getAdapter() == null) {
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private void initListener() {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first leaves exactly one item selected. With three items and
                // a tap on position 1, items 0 and 2 end false and item 1 ends true.
                for (ItemConditionBean itemBean : itemBeanList) {
                    itemBean.select = false;
                }
                itemBeanList.get(position).select = true;
                refresh();
                // The event carries the whole bean rather than the tapped item, so receivers find
                // the choice by scanning the select flags.
                ConditionEvent conditionEvent = new ConditionEvent(getContext(), conditionBean);
                EventBus.getDefault().post(conditionEvent);
            }
        });
    }

    /**
     * As a field initializer this adapter already exists when the constructor body runs
     * initListener, and before any show.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return itemBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A new row caches its three children in a Holder stored as its tag, so recycled rows
            // skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.condition_item_listview, null);
                holder = new Holder();
                holder.ivLeftIcon = (ImageView) convertView.findViewById(R.id.item_sort_icon);
                holder.tvItemText = (TextView) convertView.findViewById(R.id.item_sort_text);
                holder.ivMedal = (ImageView) convertView.findViewById(R.id.item_sort_xunzhang);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ItemConditionBean itemBean = itemBeanList.get(position);
            showLeftIcon(holder, itemBean);
            showItemText(holder, itemBean);
            showMedal(holder, itemBean);

            return convertView;
        }

        private void showLeftIcon(Holder holder, ItemConditionBean itemBean) {
            // leftIcon may be null. Rows without an icon hide it with GONE, so no empty space is
            // kept.
            if (itemBean.leftIcon != null) {
                holder.ivLeftIcon.setVisibility(View.VISIBLE);
                holder.ivLeftIcon.setImageResource(itemBean.leftIcon);
            } else {
                holder.ivLeftIcon.setVisibility(View.GONE);
            }
        }

        private void showItemText(Holder holder, ItemConditionBean itemBean) {
            holder.tvItemText.setText(itemBean.itemName);
            if (itemBean.select) {
                holder.tvItemText.setTextColor(redColor);
            } else {
                holder.tvItemText.setTextColor(blackColor);
            }
        }

        private void showMedal(Holder holder, ItemConditionBean itemBean) {
            // INVISIBLE keeps the medal's space, so a row keeps the same layout whether or not it
            // is selected.
            if (itemBean.select) {
                holder.ivMedal.setVisibility(View.VISIBLE);
            } else {
                holder.ivMedal.setVisibility(View.INVISIBLE);
            }
        }
    };

    class Holder {
        ImageView ivLeftIcon;
        TextView tvItemText;
        ImageView ivMedal;
    }
}
