/*
 * Lists ReadpartyRecord entries in the image-row layout. Each row shows the creation year and
 * month-day, the getXiu text as its title and the images from getXiuImgs. Every row uses the same
 * layout and ImgHolder, so getView only inflates when no recycled view is given. It then rebinds
 * all fields on each call.
 */
package org.syvaria.studentapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvaria.tasklibrary.holder.ImgHolder;
import com.syvaria.tasklibrary.view.ImgAlContainer;

import java.util.ArrayList;

import org.syvaria.studentapp.R;

import privanor.Bean.party.ReadpartyRecord;
import privanor.Util.data.DateFormat;
import privanor.Util.data.GsonResolver;

public class XiuyixiuRecordAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ReadpartyRecord> readpartyRecords = new  ArrayList<ReadpartyRecord>();

    public XiuyixiuRecordAdapter(Context context, ArrayList<ReadpartyRecord> readpartyRecords) {
        this.context = context;
        // Keeps the caller's list reference rather than the empty list created above. A null list
        // would make getCount throw.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImgHolder holder;
        // Child views are looked up once per inflated row and kept in the ImgHolder tag for reuse.
        if(convertView == null){
            holder = new ImgHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record_img,null);
            holder.tvYear = (TextView) convertView.findViewById(R.id.tv_year);
            holder.tvMonthDay = (TextView) convertView.findViewById(R.id.tv_month_day);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.llContainer = (ImgAlContainer) convertView.findViewById(R.id.ll_container);


            convertView.setTag(holder);
        }else {
            holder = (ImgHolder) convertView.getTag();
        }

        //为Holder设置数据
        ReadpartyRecord readpartyRecord = readpartyRecords.get(position);
        holder.tvYear.setText(DateFormat.currentYear(readpartyRecord.getCreateTime()));
        holder.tvMonthDay.setText(DateFormat.monthDay_(readpartyRecord.getCreateTime()));
        holder.tvTitle.setText(readpartyRecord.getXiu());
        // Parsed on every bind, including recycled rows, so the container is given this record's
        // images each time.
        String[] imgs = GsonResolver.resolverJson2Urls(readpartyRecord.getXiuImgs());
        holder.llContainer.showImgs(imgs);

        return convertView;
    }
}
