/*
 * Base for activity pages with a check-in calendar. Subclasses override showCalendarView to fill
 * dates and isInDate to show a chosen day. The base wires the go-to-today button and EventBus cell
 * clicks to isInDate, so both paths end in the same subclass hook.
 */
package com.syvaria.tasklibrary.fragment;

import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Date;

import privanor.Bean.party.PartyDay;
import privanor.Event.calendar.CellClickEvent;
import privanor.Interface.BaseFragment;
import privanor.customview.CalendarPagerView;

/**
 * 带打卡日历的活动页：子类填好dates并显示日历，点击日期或"回到今天"时由isInDate显示那一天
 */
public class PartyCalendarBaseFragment extends BaseFragment {
    protected ArrayList<PartyDay> partyDays;
    protected CalendarPagerView calendarPager;
    protected TextView tvGoToday;
    /**
     * 日历上标记的日期 yyyy-MM-dd
     */
    protected ArrayList<String> dates = new ArrayList<>();

    /**
     * 填充dates并显示日历
     */
    protected void showCalendarView() {
    }

    /**
     * 所选日期有记录时显示并返回true
     */
    protected boolean isInDate(Date date) {
        return false;
    }

    @Override
    protected void initListener() {
        tvGoToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar is shown again from dates before isInDate runs, so the pager view
                // is rebuilt as well as the day content.
                calendarPager.initDataAndShow(dates);
                isInDate(new Date());
            }
        });
    }

    @Subscribe
    public void onCellClickEvent(CellClickEvent event) {
        // Cell clicks are broadcast on the EventBus, so comparing contexts keeps this fragment
        // from reacting to a calendar that belongs to another screen.
        if (event.getContext() == getContext()) {
            isInDate(event.getDate());
        }
    }
}
