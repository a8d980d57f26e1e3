/*
 * Row for one day of essay work: a title line, and a status line built from submit state, score
 * and submit time.
 */
package com.syvaria.articlelibrary.Filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zhy.autolayout.AutoLinearLayout;

import privanor.Bean.StudentWorkDay;
import privanor.Util.data.DateFormat;

/**
 * 习作本列表的一行：题目、提交状态、得分、提交时间
 */
public class ItemEssayBookList extends AutoLinearLayout {

    private TextView title, state;

    public ItemEssayBookList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(20, 20, 20, 20);
        title = new TextView(context);
        state = new TextView(context);
        addView(title);
        addView(state);
    }

    public void initDataAndShow(StudentWorkDay day) {
        // A day with no essay shows an empty title.
        title.setText(day.getEssay() == null ? "" : day.getEssay().getTitle());
        String text;
        // State 2 shows as reviewed, with its score or 0 when the score is null. State 1 shows as
        // not yet marked. Anything else, null included, shows as unfinished. So state 2 with a
        // null score reads 已批阅 0分.
        if (day.getSubmitstate() != null && day.getSubmitstate() == (byte) 2) {
            text = "已批阅  " + (day.getScore() == null ? 0 : day.getScore()) + "分";
        } else if (day.getSubmitstate() != null && day.getSubmitstate() == (byte) 1) {
            text = "未批改";
        } else {
            text = "未完成";
        }
        // The submit time is added only when present, formatted by DateFormat.monthDay after two
        // spaces.
        if (day.getSubmittime() != null) {
            text += "  " + DateFormat.monthDay(day.getSubmittime());
        }
        state.setText(text);
    }
}
