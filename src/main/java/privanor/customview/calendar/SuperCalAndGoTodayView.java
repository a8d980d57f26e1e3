/*
 * Base for a calendar with a go-today button, kept in step through EventBus. A cell click from the
 * same context shows the button unless the clicked day is today, and tapping the button returns
 * the calendar to today and hides it. The view registers in its constructor and stays subscribed
 * until an ActivityDestroyEvent for its context arrives. Subclasses must assign both fields before
 * initListener runs.
 */
package privanor.customview.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import privanor.Event.ActivityDestroyEvent;
import privanor.Event.calendar.CellClickEvent;
import privanor.Util.data.DateFormat;
import privanor.customview.CalendarPagerView;

/**
 * 日历 + "回到今天"：子类在 initView 里给 calendarPagerView、tvGoToday 赋值，再调用 initListener。
 * 选中的不是今天时显示"回到今天"。所在页面销毁时从 EventBus 注销。
 */
public abstract class SuperCalAndGoTodayView extends LinearLayout {
    protected CalendarPagerView calendarPagerView;
    protected TextView tvGoToday;

    public SuperCalAndGoTodayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EventBus.getDefault().register(this);
    }

    protected abstract void initView();

    protected void initListener() {
        // Starts hidden; only a click on a day other than today shows it.
        tvGoToday.setVisibility(GONE);
        tvGoToday.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPagerView.goToday();
                tvGoToday.setVisibility(GONE);
            }
        });
    }

    /**
     * 显示日历，dates 为有记录的日子（"yyyy-MM-dd"）
     */
    public void show(ArrayList<String> dates) {
        calendarPagerView.initDataAndShow(dates);
        tvGoToday.setVisibility(GONE);
    }

    @Subscribe
    public void onCellClickEvent(CellClickEvent cellClickEvent) {
        // Cell events reach every subscriber, so comparing contexts ignores clicks from calendars
        // on other pages.
        if (cellClickEvent.getContext() == getContext()) {
            String day = DateFormat.yearMonthDay(cellClickEvent.getDate().getTime());
            // Compares formatted day strings, so any time on today's date counts as today.
            boolean isToday = day.equals(DateFormat.yearMonthDay(System.currentTimeMillis()));
            tvGoToday.setVisibility(isToday ? GONE : VISIBLE);
        }
    }

    @Subscribe
    public void onDestroyEvent(ActivityDestroyEvent event) {
        // Until this runs, the bus keeps a reference to the view.
        if (event.getContext() == getContext()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
