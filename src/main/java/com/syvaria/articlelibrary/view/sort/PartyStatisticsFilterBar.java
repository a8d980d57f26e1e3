/*
 * Filter bar for a semester statistics page: two single-choice screens and a sort button.
 * condition keeps one ItemWorkScreen per screen, keyed by its button text in insertion order. Each
 * choice replaces its entry and posts OkCondition, so listeners read the updated map through
 * getCondition, which returns the live map.
 */
package com.syvaria.articlelibrary.view.sort;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.syvaria.articlelibrary.Filter.SuperFilterBar;
import com.syvaria.articlelibrary.event.OkCondition;
import com.syvaria.articlelibrary.event.SortEvent;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.work.ItemWorkScreen;

/**
 * 读书会学期统计的筛选栏：认证情况、阅读情况（type 0全部 1符合 2其余）和排序
 */
public class PartyStatisticsFilterBar extends SuperFilterBar {

    private LinkedHashMap<String, ItemWorkScreen> condition = new LinkedHashMap<>();

    public PartyStatisticsFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        addScreenBtn("认证情况", new String[]{"全部", "已认证", "未认证"});
        addScreenBtn("阅读情况", new String[]{"全部", "已读完", "未读完"});
        // Labels and SortEvent constants pair up by index, so both arrays must stay the same
        // length and order.
        addSortBtn(new String[]{"综合", "时间", "阅读状态", "认证状态"},
                new SortEvent[]{SortEvent.PARTY_RECORD_ZONGHE, SortEvent.PARTY_RECORD_TIME, SortEvent.PARTY_RECORD_READ_COMPLETE, SortEvent.PARTY_RECORD_IDENT});
    }

    private void addScreenBtn(final String key, final String[] items) {
        // Seeds each screen with its first item at index 0 before any choice is made.
        condition.put(key, new ItemWorkScreen(items[0], 0));
        addChoiceBtn(key, items, new OnChoiceListener() {
            @Override
            public void onChoice(int which) {
                condition.put(key, new ItemWorkScreen(items[which], which));
                // The view's Context must be an Activity for this cast to succeed.
                EventBus.getDefault().post(new OkCondition((Activity) getContext()));
            }
        });
    }

    public LinkedHashMap<String, ItemWorkScreen> getCondition() {
        return condition;
    }
}
