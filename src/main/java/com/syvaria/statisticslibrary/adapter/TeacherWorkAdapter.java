/*
 * List of a teacher's assignments, where each row shows the title, the creation time, the
 * submission rate and the correct rate. A Holder caches the four TextViews found in the inflated
 * row and is kept as the view's tag, so reused rows skip the lookups and are only rebound.
 */
package com.syvaria.statisticslibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvaria.statisticslibrary.R;

import java.util.ArrayList;

import privanor.Bean.Work;
import privanor.Interface.ViewHolerInterface;
import privanor.Util.data.DateFormat;

/**
 * 老师端班级作业列表适配器：作业、布置时间、提交率、正确率
 */
public class TeacherWorkAdapter extends BaseAdapter {

    private ArrayList<Work> works = new ArrayList<>();
    private Context context;

    public TeacherWorkAdapter(Context context, ArrayList<Work> works) {
        this.context = context;
        // The empty initial list is replaced by this argument, so a null argument makes getCount
        // throw.
        this.works = works;
    }

    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public Object getItem(int position) {
        return works.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // The row is inflated with a null root, so the layout_ attributes on the layout's
            // top-level view are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_work_lib, null);
            holder = new Holder();
            holder.initHolderView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.setDataToView(works.get(position));
        return convertView;
    }

    class Holder implements ViewHolerInterface {
        TextView title;
        TextView time;
        TextView submitrate;
        TextView rightrate;

        @Override
        public void initHolderView(View view) {
            title = (TextView) view.findViewById(R.id.item_teacher_work_title);
            time = (TextView) view.findViewById(R.id.item_teacher_work_time);
            submitrate = (TextView) view.findViewById(R.id.item_teacher_work_submitrate);
            rightrate = (TextView) view.findViewById(R.id.item_teacher_work_rightrate);
        }

        @Override
        public void setDataToView(Object object) {
            Work work = (Work) object;
            title.setText(work.getWorktitle());
            time.setText(DateFormat.monDayEhourmin(work.getCreatetime()));
            // Rates are shown as stored integers with a percent sign, so 85 gives "提交率 85%"; no
            // scaling happens here.
            submitrate.setText("提交率 " + work.getSubmitrate() + "%");
            rightrate.setText("正确率 " + work.getRightrate() + "%");
        }
    }
}
