/*
 * EventBus message asking statistics lists to re-sort by one key, tagged with the Context of the
 * screen that sent it.
 */
package com.syvaria.statisticslibrary.event;

import android.content.Context;

import com.syvaria.statisticslibrary.bean.StatisticsSortBean;

/**
 * 统计列表排序事件，只有同一界面（context）的列表响应
 */
public class StatisSortEvent {

    private Context context;
    private StatisticsSortBean sortBean;

    public StatisSortEvent(Context context, StatisticsSortBean sortBean) {
        this.context = context;
        this.sortBean = sortBean;
    }

    public Context getContext() {
        return context;
    }

    public StatisticsSortBean getSortBean() {
        return sortBean;
    }
}
