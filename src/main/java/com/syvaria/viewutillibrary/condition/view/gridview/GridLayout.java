/*
 * Four-column grid of selectable items for one ConditionBean, used as a single-choice list. show
 * binds the bean's item list and draws it through an inner adapter. A tap marks only that item
 * selected, redraws the grid and posts a NORMAL ConditionEvent carrying the bean. The view
 * registers itself on the default EventBus when constructed, redraws its bean when a RESET event
 * from its own context arrives, and unregisters when an ActivityDestroyEvent for its context
 * arrives.
 */
package com.syvaria.viewutillibrary.condition.view.gridview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvaria.viewutillibrary.R;
import com.syvaria.viewutillibrary.condition.bean.BtnBean;
import com.syvaria.viewutillibrary.condition.bean.ConditionBean;
import com.syvaria.viewutillibrary.condition.bean.ItemConditionBean;
import com.syvaria.viewutillibrary.condition.event.ConditionEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Event.ActivityDestroyEvent;

/**
 * Reason：网格布局
 */
public class GridLayout extends GridView{

    private static final int COLUMN_NUM = 4;

    private ConditionBean conditionBean;
    /**
     * Empty until show replaces it with the bean's own list, so selection changes made here write
     * straight into that bean.
     */
    private ArrayList<ItemConditionBean> itemListBean = new ArrayList<>();
    private Drawable activeBg;
    private Drawable normalBg;
    private int redColor;
    private int blackColor;

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered here, so every instance gets bus events from construction on; onDestroyEvent
        // is where it unregisters.
        EventBus.getDefault().register(this);
        setNumColumns(COLUMN_NUM);
        setBackgroundColor(getResources().getColor(R.color.white));
        setGravity(Gravity.CENTER);
        initRes();
        initListener();
    }

    private void initRes(){
        redColor = getResources().getColor(R.color.themecolor);
        blackColor = getResources().getColor(R.color.simple_item_pop_grid_text);
        normalBg = getResources().getDrawable(R.drawable.condition_item_grid_normal_bg);
        activeBg = getResources().getDrawable(R.drawable.condition_item_grid_active_bg);
    }

    private void initListener(){
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears all items before selecting the tapped one, which keeps at most one item
                // selected per grid. position indexes itemListBean directly because getItem uses
                // the same index.
                for(ItemConditionBean itemBean : itemListBean){
                    itemBean.select = false;
                }
                itemListBean.get(position).select = true;
                refresh();
                // Posted after the redraw. The event carries the whole ConditionBean, not the
                // tapped item, so receivers read the choice from the select flags.
                ConditionEvent event = new ConditionEvent(getContext(),conditionBean);
                EventBus.getDefault().post(event);

            }
        });
    }

    public void show(ConditionBean conditionBean){
        this.conditionBean = conditionBean;
        this.itemListBean = conditionBean.itemBeanList;
        refresh();
    }

    private void refresh(){
        // The first call attaches the adapter and later calls only notify it. This works because
        // the adapter reads itemListBean on every call, so it also picks up a list that show has
        // replaced.
        if(getAdapter() == null){
            setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return itemListBean.size();
        }

        @Override
        public Object getItem(int position) {
            return itemListBean.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // View-holder reuse: a new row inflates the item layout and caches its text and medal
            // views in the tag, and a recycled row reads them back.
            if(convertView == null){
                holder = new Holder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.condition_item_gridview,null);
                holder.tvText = (TextView) convertView.findViewById(R.id.simple_item_pop_grid_text);
                holder.ivMedal = (ImageView) convertView.findViewById(R.id.simple_item_pop_grid_xunzhang);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            ItemConditionBean bean = itemListBean.get(position);
            holder.tvText.setText(bean.itemName);
            // Selected items get the theme color, the active background and a visible medal. Other
            // items get the plain color and background with the medal gone, so a recycled row
            // never keeps its old state.
            if(bean.select){
                holder.tvText.setTextColor(redColor);
                holder.tvText.setBackground(activeBg);
                holder.ivMedal.setVisibility(View.VISIBLE);
            }else{
                holder.tvText.setTextColor(blackColor);
                holder.tvText.setBackground(normalBg);
                holder.ivMedal.setVisibility(View.GONE);
            }
            return convertView;
        }
    };

    class Holder{
        TextView tvText;
        ImageView ivMedal;
    }

    @Subscribe
    public void onConditionEvent(ConditionEvent event){
        // Skips events from other contexts and from hidden grids, and acts only on RESET. The
        // NORMAL events this grid posts itself also arrive here and are dropped by the type check.
        if(event.getContext() == getContext()&&getVisibility() == View.VISIBLE){  //View可见并且是自己的事件
            if(event.getType() == ConditionEvent.RESET){  //是重置
                BtnBean btnBean = event.getBtnBean();
                ArrayList<ConditionBean> conditionBeen = btnBean.conditionBeanList;
                for(ConditionBean conditionBean : conditionBeen){
                    // Finds its bound bean with equals; show then rebinds it and redraws the reset
                    // selections.
                    if(conditionBean.equals(this.conditionBean)){
                        show(conditionBean);
                    }
                }
            }
        }
    }


    /**
     * 事件总线的注销
     */
    @Subscribe
    public void onDestroyEvent(ActivityDestroyEvent event){
        // Only the destroy event for this view's own context unregisters it.
        if(event.getContext() == getContext()){
            EventBus.getDefault().unregister(this);
        }
    }
}
