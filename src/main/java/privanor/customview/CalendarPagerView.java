/*
 * Builds one ViewPager page per calendar month, each page a title, a weekday header row and six
 * week rows of day cells. initDataAndShow stores the day keys, computes the month range, installs
 * MonthAdapter and calls goToday. The adapter builds pages with createMonthView, tags each with
 * its month and fills it through bindMonth. A tap on a day cell stores the new selectedDay and
 * calls refresh, which rebinds every attached page from its tag, then posts a CellClickEvent on
 * the default EventBus.
 */
package privanor.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

import msgapp.zuicoollibrary.R;

import privanor.Event.calendar.CellClickEvent;
import privanor.Util.data.DateFormat;

/**
 * 按月翻页的日历：从有记录的最早月份到本月（或更晚的记录月份），有记录的日子（"yyyy-MM-dd"）标出；
 * 点击某天选中它并发出 CellClickEvent
 */
public class CalendarPagerView extends ViewPager {
    /**
     * Column headers run Sunday first, which matches bindMonth backing up to the Sunday on or
     * before the 1st.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six week rows fit every month, e.g. a 31-day month starting on Saturday uses row 1 for the
     * 1st, rows 2 to 5 for the 2nd to 29th and row 6 for the 30th and 31st.
     */
    private static final int ROWS = 6;

    /**
     * Compared as strings with DateFormat.yearMonthDay keys, so an entry is marked only if it uses
     * that same format.
     */
    private HashSet<String> markedDays = new HashSet<>();
    /**
     * Consecutive first-of-month Calendars, one per page; the adapter count and the page tags come
     * from here.
     */
    private ArrayList<Calendar> months = new ArrayList<>();
    /**
     * Key of the highlighted day; starts as today and changes on a cell tap or goToday.
     */
    private String selectedDay = DateFormat.yearMonthDay(System.currentTimeMillis());

    public CalendarPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDataAndShow(ArrayList<String> dates) {
        markedDays.clear();
        markedDays.addAll(dates);
        // Both ends start at the current month, so today's month is always in the range, even when
        // dates is empty.
        Calendar first = monthOf(System.currentTimeMillis());
        Calendar last = monthOf(System.currentTimeMillis());
        for (String day : dates) {
            long time = DateFormat.string2Long(day);
            // A string that string2Long turns into 0 is left out of the range but stays in
            // markedDays.
            if (time == 0) {
                continue;
            }
            Calendar month = monthOf(time);
            // Every value comes from monthOf, so before and after compare whole months.
            if (month.before(first)) {
                first = month;
            }
            if (month.after(last)) {
                last = month;
            }
        }
        months.clear();
        // Walks month by month from first to last inclusive, e.g. first in November and last in
        // the following February gives four pages.
        for (Calendar month = first; !month.after(last); month = nextMonth(month)) {
            months.add(month);
        }
        // A new adapter on every call rebuilds all pages from the refreshed months list.
        setAdapter(new MonthAdapter());
        goToday();
    }

    /**
     * 翻到本月并选中今天
     */
    public void goToday() {
        selectedDay = DateFormat.yearMonthDay(System.currentTimeMillis());
        Calendar now = monthOf(System.currentTimeMillis());
        for (int i = 0; i < months.size(); i++) {
            // Both sides come from monthOf, so the same month yields equal Calendars; if no month
            // matches, the current page is left unchanged.
            if (months.get(i).equals(now)) {
                setCurrentItem(i);
            }
        }
        // Rebinds the attached pages so the selection background moves to today.
        refresh();
    }

    /**
     * Rebinds only the pages attached to the pager; pages created later are bound in
     * instantiateItem. Each child must carry its month as its tag.
     */
    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            bindMonth(page, (Calendar) page.getTag());
        }
    }

    /**
     * Truncates a timestamp to the 1st of its month at 00:00:00.000 in the default time zone, so
     * the results of two calls on the same month compare equal.
     */
    private static Calendar monthOf(long time) {
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(time);
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        // The six-field set leaves milliseconds untouched, so they are cleared here; otherwise two
        // Calendars for the same month could differ by the leftover milliseconds.
        month.set(Calendar.MILLISECOND, 0);
        return month;
    }

    private static Calendar nextMonth(Calendar month) {
        // Clones so that the Calendar already stored in months is not moved by add.
        Calendar next = (Calendar) month.clone();
        next.add(Calendar.MONTH, 1);
        return next;
    }

    /**
     * Child order is fixed: index 0 is the title, 1 the weekday header and 2 to 7 the week rows.
     * bindMonth reads children by these indexes.
     */
    private LinearLayout createMonthView() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        page.addView(title);
        page.addView(createRow(true));
        for (int row = 0; row < ROWS; row++) {
            page.addView(createRow(false));
        }
        return page;
    }

    private LinearLayout createRow(boolean isWeek) {
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < WEEK.length; i++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 12, 0, 12);
            if (isWeek) {
                cell.setText(WEEK[i]);
            }
            // Zero width with weight 1 splits the row into seven equal columns.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private void bindMonth(View pageView, Calendar month) {
        LinearLayout page = (LinearLayout) pageView;
        ((TextView) page.getChildAt(0)).setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        String today = DateFormat.yearMonthDay(System.currentTimeMillis());
        Calendar day = (Calendar) month.clone();
        // DAY_OF_WEEK is 1 for Sunday, so this backs up to the Sunday on or before the 1st, e.g. a
        // 1st falling on a Wednesday (4) moves back 3 days.
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        for (int row = 0; row < ROWS; row++) {
            LinearLayout rowView = (LinearLayout) page.getChildAt(row + 2);
            for (int i = 0; i < WEEK.length; i++) {
                TextView cell = (TextView) rowView.getChildAt(i);
                // Cells from neighbouring months are blanked and lose any listener, because
                // refresh reuses the same cell views.
                if (day.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
                    cell.setText("");
                    cell.setBackgroundResource(0);
                    cell.setOnClickListener(null);
                } else {
                    // Copied into finals so each click handler keeps its own day while the shared
                    // day Calendar moves on.
                    final String key = DateFormat.yearMonthDay(day.getTimeInMillis());
                    final long time = day.getTimeInMillis();
                    cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                    // Today is shown by text colour, independent of the selected or marked
                    // backgrounds.
                    cell.setTextColor(getResources().getColor(key.equals(today) ? R.color.core_main : R.color.core_text));
                    // Selection outranks marking, so a selected day that is also marked shows only
                    // the selected background.
                    if (key.equals(selectedDay)) {
                        cell.setBackgroundResource(R.drawable.core_cal_selected);
                    } else if (markedDays.contains(key)) {
                        cell.setBackgroundResource(R.drawable.core_cal_marked);
                    } else {
                        cell.setBackgroundResource(0);
                    }
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedDay = key;
                            refresh();
                            // Posted after refresh, so subscribers see the pager already showing
                            // the new selection.
                            EventBus.getDefault().post(new CellClickEvent(getContext(), new Date(time)));
                        }
                    });
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    /**
     * 高度为 wrap_content 时取各月页面中最高的（页面在 super.onMeasure 里才加入）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an exact height, the normal ViewPager measurement stands.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each page is measured at the pager's width with no height limit; e.g. pages of
                // 600 and 640 px make the pager 640 px tall.
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no attached pages the height stays 0, and the first measurement is kept.
            if (height > 0) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout page = createMonthView();
            // The tag is what refresh later reads to rebind this page.
            page.setTag(months.get(position));
            bindMonth(page, months.get(position));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
