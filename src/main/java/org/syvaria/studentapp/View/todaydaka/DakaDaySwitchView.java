/*
 * Shows one of three check-in day counts in a single number-and-hint pair and steps to the next
 * count on each tap. show takes the list of check-in date strings and derives three counts: the
 * current month's, the lianxu count and the distinct total. It stores them and always returns to
 * the month view. The state field remembers which count is on screen, so the click handler moves
 * from month to lianxu to all and back to month.
 */
package org.syvaria.studentapp.View.todaydaka;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.syvaria.studentapp.R;

import privanor.Util.data.DateFormat;

public class DakaDaySwitchView extends AutoLinearLayout {
    private static final int NONE = 0;
    private static final int MONTH = 1;
    private static final int LIANXU = 2;
    private static final int ALL = 3;

    private TextView tvDayNum;
    private TextView tvDayHint;

    /**
     * NONE holds only until the first show call; a tap before then displays the month count, which
     * is still zero.
     */
    private int state = NONE;
    private int monthNum;
    private int lianxuNum;
    private int allNum;

    public DakaDaySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.daka_day_switch_view, this);
        tvDayNum = (TextView) findViewById(R.id.tv_today_daka_switch_daynum);
        tvDayHint = (TextView) findViewById(R.id.tv_today_daka_switch_hint);
    }

    /**
     * 日期list显示
     *
     * @param dates
     */
    public void show(ArrayList<String> dates) {
        // A null or empty list shows zeros for all three counts without calling the helpers.
        if (dates != null && dates.size() != 0) {
            int allDayNum = getAllDayNum(dates);
            int lianxuDayNum = getLianxuDayNum(dates);
            int monthDayNum = getMonthDayNum(dates);
            show(monthDayNum, lianxuDayNum, allDayNum);
        } else {
            show(0, 0, 0);
        }
    }

    /**
     * 显示
     *
     * @param monthNum  月打卡数
     * @param lianxuNum 连续打卡天数
     * @param allNum    累计打卡天数
     */
    private void show(int monthNum, int lianxuNum, int allNum) {
        // Stored so that later taps can switch counts without the list.
        this.monthNum = monthNum;
        this.lianxuNum = lianxuNum;
        this.allNum = allNum;

        showMonth();
    }

    /**
     * 获取连续打卡天数
     *
     * @return
     */
    private int getLianxuDayNum(ArrayList<String> dates) {
        int lianxuDayNum = 0;
        if (dates != null && dates.size() != 0) {
            // Works on a copy so whatever DateFormat.getLianxuDayNum does to its list does not
            // reach the caller's list.
            ArrayList<String> tempData = new ArrayList<>();
            tempData.addAll(dates);
            lianxuDayNum = DateFormat.getLianxuDayNum(tempData);
        }
        return lianxuDayNum;
    }

    /**
     * 获取一共打卡天数
     *
     * @return
     */
    private int getAllDayNum(ArrayList<String> dates) {
        int size = 0;
        if (dates != null && dates.size() != 0) {
            ArrayList<String> tempData = new ArrayList<>();
            tempData.addAll(dates);
            Set<String> set = new HashSet<>();
            // Duplicate strings are counted once: three entries of which two are equal give 2.
            for (String day : tempData) {
                set.add(day);
            }
            size = set.size();
        }
        return size;
    }

    /**
     * 获取这个月打卡次数
     *
     * @return
     */
    private int getMonthDayNum(ArrayList<String> dates) {
        int num = 0;

        if (dates != null && dates.size() != 0) {

            ArrayList<String> tempData = new ArrayList<>();
            tempData.addAll(dates);

            DateFormat.dateSort(1, tempData);
            String curYearMonth = DateFormat.yearMonth(System.currentTimeMillis());

            Set<String> set = new HashSet<>();
            for (String data : tempData) {
                // Each entry must have at least seven characters or substring throws; its first
                // seven must match the format DateFormat.yearMonth returns for the entry to be
                // counted.
                String substring = data.substring(0, 7);
                if (substring.equals(curYearMonth)) {
                    // The set drops repeated dates, so two equal entries in this month count as
                    // one day.
                    set.add(data);
                }
            }
            num = set.size();
        }

        return num;
    }

    /**
     * 控件点击事件切换
     */
    private void initListener() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap moves one step through month, lianxu and all, wrapping from all back to
                // month.
                switch (state) {
                    case NONE:
                        showMonth();
                        break;
                    case MONTH:
                        showLianxu();
                        break;
                    case LIANXU:
                        showAll();
                        break;
                    case ALL:
                        showMonth();
                        break;
                }
            }
        });
    }

    /**
     * 显示月打卡
     */
    private void showMonth() {
        tvDayNum.setText(String.valueOf(monthNum));
        tvDayHint.setText("本月打卡天数");
        // Recorded last so the next tap moves on from the month view.
        state = MONTH;
    }

    /**
     * 显示连续打卡
     */
    private void showLianxu() {
        tvDayNum.setText(String.valueOf(lianxuNum));
        tvDayHint.setText("连续打卡天数");
        state = LIANXU;
    }

    /**
     * 显示累计打卡
     */
    private void showAll() {
        tvDayNum.setText(String.valueOf(allNum));
        tvDayHint.setText("累计打卡天数");
        state = ALL;
    }
}
