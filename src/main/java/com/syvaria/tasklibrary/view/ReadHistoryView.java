/*
 * Shows a book's reading history as one inflated row per reading session under a summary line.
 * Each setDataToView call rebuilds the rows and takes the current page from the last record.
 */
package com.syvaria.tasklibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvaria.tasklibrary.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

import privanor.Bean.party.ReadbookRecord;
import privanor.Util.data.DateFormat;

/**
 * 一本书的阅读历史：读到第几页/共几页（或已读完），以及每次的起止页和时间
 */
public class ReadHistoryView extends AutoLinearLayout {
    private TextView tvState;
    private LinearLayout llRecords;

    public ReadHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.read_history_view, this);
        tvState = (TextView) findViewById(R.id.tv_read_state);
        llRecords = (LinearLayout) findViewById(R.id.ll_records);
    }

    public void setDataToView(boolean isComplete, int pageNum, ArrayList<ReadbookRecord> readbookRecords) {
        // Clearing first keeps repeated calls from stacking old rows under new ones.
        llRecords.removeAllViews();
        // endPage ends as the end page of the list's last element, whatever its date; with a null
        // or empty list it stays 0.
        int endPage = 0;
        if (readbookRecords != null) {
            for (ReadbookRecord record : readbookRecords) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.item_read_history, llRecords, false);
                ((TextView) item.findViewById(R.id.tv_start_num)).setText(String.valueOf(record.getStart()));
                ((TextView) item.findViewById(R.id.tv_end_num)).setText(String.valueOf(record.getEnd()));
                ((TextView) item.findViewById(R.id.tv_time)).setText(DateFormat.getTimeFromNow(record.getCreatetime()));
                llRecords.addView(item);
                endPage = record.getEnd();
            }
        }
        // A finished book shows only the total. Otherwise, for example, records ending at 40 and
        // then 85 with pageNum 200 give 读到第85页 共200页.
        if (isComplete) {
            tvState.setText("已读完 共" + pageNum + "页");
        } else {
            tvState.setText("读到第" + endPage + "页 共" + pageNum + "页");
        }
    }
}
