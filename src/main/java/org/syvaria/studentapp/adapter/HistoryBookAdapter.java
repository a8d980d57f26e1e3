/*
 * Binds ReadpartyBook entries to list rows. Each row shows a cover, title, pages read against
 * total pages, a progress bar, the last update time and a status image. getView reuses rows
 * through a Holder kept in the view tag, fills it from the book and its nested ReadBook, and
 * passes the status image to showIvImg. The three status drawables are loaded once in the
 * constructor and shared by every row.
 */
package org.syvaria.studentapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.syvaria.studentapp.R;

import privanor.Bean.party.ReadBook;
import privanor.Bean.party.ReadpartyBook;
import privanor.Util.data.DateFormat;

public class HistoryBookAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so the caller's
     * later changes appear once the adapter is told the data changed. A null list would make
     * getCount throw.
     */
    private ArrayList<ReadpartyBook> readpartyBooks = new ArrayList<ReadpartyBook>();
    private Drawable readingRes, completeRes, closeRes;

    public HistoryBookAdapter(Context context, ArrayList<ReadpartyBook> readpartyBooks) {
        this.context = context;
        this.readpartyBooks = readpartyBooks;
        // Loaded once here so that getView does not fetch resources for each row. This needs
        // context, which is set on the line above.
        initRes();
    }

    private void initRes() {
        readingRes = context.getResources().getDrawable(R.drawable.history_reading);
        completeRes = context.getResources().getDrawable(R.drawable.history_complete);
        closeRes = context.getResources().getDrawable(R.drawable.history_closed);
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
        // The row position doubles as the id, so ids do not follow an item when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        // A null convertView means no recycled row is available, so one is inflated, its children
        // are looked up once and they are stored in a Holder tag. Otherwise the Holder on the
        // recycled view is reused.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_book, null);
            holder.sdvPhoto = (SimpleDraweeView) convertView.findViewById(R.id.sdv_photo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvCompNum = (TextView) convertView.findViewById(R.id.tv_complete_num);
            holder.tvAllNum = (TextView) convertView.findViewById(R.id.tv_all_num);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        //设置View的值
        ReadpartyBook readpartyBook = readpartyBooks.get(position);
        ReadBook readBook = readpartyBook.getReadBook();
        holder.sdvPhoto.setImageURI(Uri.parse(readBook.getCover()));
        holder.tvName.setText(readBook.getTitle());
        holder.tvCompNum.setText(String.valueOf(readpartyBook.getNowPageNum()));
        holder.tvAllNum.setText(String.valueOf(readBook.getPageNum()));
        holder.progressBar.setProgress(readpartyBook.getProgress());
        holder.tvTime.setText(DateFormat.year2Min(readpartyBook.getUpdatetime()));

        showIvImg(holder, readpartyBook);

        return convertView;
    }

    /**
     * 根据当前活动的状态显示不同的图片
     *
     * @param holder
     * @param readpartyBook
     */
    private void showIvImg(Holder holder, ReadpartyBook readpartyBook) {
        int state = readpartyBook.getState();
        // States 0, 1 and 2 map to the closed, reading and complete images. Any other value sets
        // nothing, so a recycled row keeps the image of the row it last showed.
        switch (state) {
            case 0:
                holder.ivImg.setImageDrawable(closeRes);
                break;
            case 1:
                holder.ivImg.setImageDrawable(readingRes);
                break;
            case 2:
                holder.ivImg.setImageDrawable(completeRes);
                break;
        }
    }

    class Holder {
        SimpleDraweeView sdvPhoto;
        TextView tvName, tvCompNum, tvAllNum, tvTime;
        ImageView ivImg;
        ProgressBar progressBar;
    }

}
