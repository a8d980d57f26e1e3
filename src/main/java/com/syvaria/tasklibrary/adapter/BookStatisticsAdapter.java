/*
 * Binds each reading-party record to one list row, showing the date, book title, pages read that
 * day and a status text. Rows are recycled through a Holder kept in the view's tag, so the four
 * TextViews are looked up only when a row is first inflated. The list is held by reference, not
 * copied.
 */
package com.syvaria.tasklibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvaria.tasklibrary.R;

import java.util.ArrayList;

import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyRecord;
import privanor.Util.data.DateFormat;

/**
 * 本期统计中的每日记录：日期、书名、当天读的页数、是否读完、是否已打卡
 */
public class BookStatisticsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ReadpartyRecord> readpartyRecords;

    public BookStatisticsAdapter(Context context, ArrayList<ReadpartyRecord> readpartyRecords) {
        this.context = context;
        this.readpartyRecords = readpartyRecords;
    }

    @Override
    public int getCount() {
        return readpartyRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return readpartyRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; rows have no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Both branches end with a holder, and all four fields are rewritten below, so a recycled
        // row never keeps old text.
        if (convertView == null) {
            // Inflated against the parent but not attached, so the parent's layout params apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_statistics, parent, false);
            holder = new Holder();
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvReadNum = (TextView) convertView.findViewById(R.id.tv_read_num);
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ReadpartyRecord readpartyRecord = readpartyRecords.get(position);
        ReadBook readBook = readpartyRecord.getReadBook();
        holder.tvTime.setText(DateFormat.yearMonthDay(readpartyRecord.getCreateTime()));
        // A record without a book shows an empty title instead of failing.
        holder.tvName.setText(readBook != null ? readBook.getTitle() : "");
        holder.tvReadNum.setText(String.valueOf(readpartyRecord.getBookReadpageNum()));
        // 认证情况：进度4为已打卡；阅读情况：2为已读完
        String state = readpartyRecord.getRecordProgress() == 4 ? "已打卡" : "未打卡";
        if (readpartyRecord.getBookReadState() == 2) {
            state += " 已读完";
        }
        holder.tvState.setText(state);
        return convertView;
    }

    class Holder {
        TextView tvTime, tvName, tvReadNum, tvState;
    }
}
