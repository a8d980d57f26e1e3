/*
 * Keeps a list of check-in date strings for a calendar pager. newInstance stores the records in
 * the fragment arguments, onCreate copies their creation dates into the list, and onCreateView
 * draws the pager from it. activeToday adds today's date and redraws the pager if it exists yet.
 */
package com.syvaria.dakasharelibrary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import privanor.Bean.WorkSign;
import privanor.Util.data.DateFormat;
import privanor.customview.CalendarPagerView;

/**
 * 签到日历：标出签过到的日子
 */
public class SignCalendarFragment extends Fragment {
    private CalendarPagerView calendarPager;
    private ArrayList<String> dates = new ArrayList<>();

    public static SignCalendarFragment newInstance(ArrayList<WorkSign> workSigns) {
        SignCalendarFragment fragment = new SignCalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("work_signs", workSigns);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null list in the arguments leaves the date list empty, so the calendar shows no marked
        // days.
        ArrayList<WorkSign> workSigns = (ArrayList<WorkSign>) getArguments().getSerializable("work_signs");
        if (workSigns != null) {
            for (WorkSign workSign : workSigns) {
                dates.add(workSign.getCreatedate());
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_calendar, container, false);
        calendarPager = (CalendarPagerView) view.findViewById(R.id.sign_calendar_pager);
        calendarPager.initDataAndShow(dates);
        return view;
    }

    /**
     * 今天签到成功后在日历上标出今天
     */
    public void activeToday() {
        String today = DateFormat.yearMonthDay(System.currentTimeMillis());
        // The contains check keeps today from being added twice, whether it is already among the
        // records or activeToday is called more than once. It is a plain string compare, so today
        // matches only when DateFormat.yearMonthDay yields the same text as the records' creation
        // dates.
        if (!dates.contains(today)) {
            dates.add(today);
        }
        // Before onCreateView the pager is still null. The date is kept in the list anyway and
        // gets drawn when the view is created.
        if (calendarPager != null) {
            calendarPager.initDataAndShow(dates);
        }
    }
}
