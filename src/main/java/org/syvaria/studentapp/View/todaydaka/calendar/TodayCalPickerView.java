/*
 * A calendar picker view. It inflates its own layout into itself and binds the inherited pager and
 * go-to-today text view fields. Listener setup and cell-click handling are left to
 * SuperCalAndGoTodayView.
 */
package org.syvaria.studentapp.View.todaydaka.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.R;

import privanor.Event.calendar.CellClickEvent;
import privanor.customview.CalendarPagerView;
import privanor.customview.calendar.SuperCalAndGoTodayView;

public class TodayCalPickerView extends SuperCalAndGoTodayView{
    public TodayCalPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView runs first so that calendarPagerView and tvGoToday are assigned before
        // initListener runs.
        initView();
        initListener();
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.today_cal_picker_view,this);
        calendarPagerView = (CalendarPagerView) findViewById(R.id.today_cal_view_cal_pager_view);
        tvGoToday = (TextView) findViewById(R.id.today_cal_tv_go_today);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Subscribe
    @Override
    public void onCellClickEvent(CellClickEvent cellClickEvent) {
        super.onCellClickEvent(cellClickEvent);
    }
}
