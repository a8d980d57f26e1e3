/*
 * Fills one list row per read-party book with its cover, title, current and total pages, progress
 * bar, update time and a state label. Rows reuse a Holder stored in the view tag, so the seven
 * child views are looked up only on first inflation. Each bind then refills the row from the book
 * at that position.
 */
package com.syvaria.tasklibrary.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvaria.tasklibrary.R;

import java.util.ArrayList;

import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyBook;
import privanor.Util.data.DateFormat;

/**
 * 总统计中读过的书：封面、书名、读到的页数/总页数、进度、更新时间、状态
 */
public class BookStatisticsSumAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ReadpartyBook> readpartyBooks;

    public BookStatisticsSumAdapter(Context context, ArrayList<ReadpartyBook> readpartyBooks) {
        this.context = context;
        this.readpartyBooks = readpartyBooks;
    }

    @Override
    public int getCount() {
        return readpartyBooks.size();
    }

    @Override
    public Object getItem(int position) {
        return readpartyBooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_statistics_sum, parent, false);
            holder = new Holder();
            holder.sdvPhoto = (SimpleDraweeView) convertView.findViewById(R.id.sdv_photo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvCompNum = (TextView) convertView.findViewById(R.id.tv_complete_num);
            holder.tvAllNum = (TextView) convertView.findViewById(R.id.tv_all_num);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        ReadpartyBook readpartyBook = readpartyBooks.get(position);
        // Used without a null check, so every entry must carry a ReadBook.
        ReadBook readBook = readpartyBook.getReadBook();
        if (readBook.getCover() != null) {
            holder.sdvPhoto.setImageURI(Uri.parse(readBook.getCover()));
        } else {
            // Cleared explicitly so a recycled row does not keep the previous book's cover; the
            // cast selects the Uri overload of setImageURI.
            holder.sdvPhoto.setImageURI((Uri) null);
        }
        holder.tvName.setText(readBook.getTitle());
        holder.tvCompNum.setText(String.valueOf(readpartyBook.getNowPageNum()));
        // getPageNum is turned into text as it is, so a missing count shows as "null".
        holder.tvAllNum.setText(String.valueOf(readBook.getPageNum()));
        // The bar takes the book's stored progress directly, with no scaling from the page counts.
        holder.progressBar.setProgress(readpartyBook.getProgress());
        holder.tvTime.setText(DateFormat.year2Min(readpartyBook.getUpdatetime()));
        // The states map as 0 closed, 1 reading and 2 finished; 2 is the same value
        // BookReadHistoryActivity treats as read to the end.
        switch (readpartyBook.getState()) {
            case 0:
                holder.tvState.setText("已关闭");
                break;
            case 1:
                holder.tvState.setText("在读");
                break;
            case 2:
                holder.tvState.setText("已读完");
                break;
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that getView skips findViewById on reuse.
     */
    class Holder {
        SimpleDraweeView sdvPhoto;
        TextView tvName, tvCompNum, tvAllNum, tvTime, tvState;
        ProgressBar progressBar;
    }
}
