/*
 * Adapter that lists a student's homework entries, one row per WorkStudent, with book, title,
 * class, teacher, publish time and completed versus total day counts. Rows whose completed count
 * equals the total get green backgrounds, and the rest get the main-color ones. A month label
 * shows on the first row and on any row whose month differs from the row above. Because only
 * adjacent rows are compared, months group correctly only when the list is already ordered by
 * creation time. The new and remind badges come from the shared lists in DataFactoryHandler, so
 * they reflect whatever was last stored there.
 */
package com.syvaria.statisticslibrary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvaria.statisticslibrary.R;
import com.syvaria.statisticslibrary.util.DataFactoryHandler;

import java.util.ArrayList;

import privanor.Bean.Work;
import privanor.Bean.WorkStudent;
import privanor.Interface.ViewHolerInterface;
import privanor.Util.data.DateFormat;

/**
 网络作业列表碎片所使用到的适配器
 此处需要进行优化，数据来源于作业标识本地数据
 若是本地数据未及时更新，那么会出现数据更新未及时
 */

public class StudentWorkAdapter extends BaseAdapter {

    private ArrayList<WorkStudent> workStudents = new ArrayList<>();
    private Context context;
    /**
     * Static, so every instance shares them; each constructor call reloads both from the newest
     * context.
     */
    private static Drawable mainColorBg;
    private static Drawable greenBg;

    public StudentWorkAdapter(Context context, ArrayList<WorkStudent> workStudents){
        this.context = context;
        this.workStudents = workStudents;
        // Loaded before any row is bound, since setDataToView reads both drawables.
        initResource();
    }

    /**
     * 初始化资源
     */
    private void initResource() {
        greenBg = context.getResources().getDrawable(R.drawable.solid_green_corner_large);
        mainColorBg = context.getResources().getDrawable(R.drawable.solid_maincolor_corner_large);
    }

    @Override
    public int getCount() {
        return workStudents.size();
    }

    @Override
    public Object getItem(int position) {
        return workStudents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fragment_work, null);
            holder = new Holder();
            holder.initHolderView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Data is bound first; the month label's visibility is set separately because it depends
        // on the previous row, not only this one.
        holder.setDataToView(workStudents.get(position));
        // Visibility is set explicitly in both branches because a recycled view may still carry
        // the state of the row it showed before.
        if(position == 0){
            holder.showMonth();
        }else if(position > 0){
            // Example: if rows 3 and 4 give the same month text, row 4 hides its label; if row 4's
            // month differs, it shows it and starts a new group.
            WorkStudent frontWorkStudent = workStudents.get(position - 1);
            WorkStudent currentWorkStudent = workStudents.get(position);
            String frontTime = DateFormat.month(frontWorkStudent.getCreatetime());
            String currentTime = DateFormat.month(currentWorkStudent.getCreatetime());
            if(isSameMonth(frontTime, currentTime)){
                holder.hideMonth();
            }else holder.showMonth();
        }
        return convertView;
    }

    private boolean isSameMonth(String frontTime, String currentTime) {
        // Two dates count as the same month exactly when DateFormat.month returns equal text for
        // them.
        return frontTime.equals(currentTime);
    }

    class Holder implements ViewHolerInterface {
        View redPoint;
        TextView jiaobiao;
        TextView bookname;
        TextView daytitle;
        TextView month;
        TextView publishtime;
        TextView classname;
        TextView teachername;
        TextView worktitle;
        TextView workAllnum;
        TextView workCompletenum;
        ImageView ivRemind;
        ImageView ivNew;
        TextView sumnumber;
        LinearLayout workSumNumberLayout;
        LinearLayout colorBorder;
        LinearLayout containerLinear;

        @Override
        public void initHolderView(View view) {
            jiaobiao = (TextView) view.findViewById(R.id.item_fragment_work_jiaobiao);
            bookname = (TextView) view.findViewById(R.id.item_fragment_work_bookname);
            daytitle = (TextView) view.findViewById(R.id.item_fragment_work_daytitle);
            month = (TextView) view.findViewById(R.id.item_fragment_work_month);
            publishtime = (TextView) view.findViewById(R.id.item_work_publishtime);
            worktitle = (TextView) view.findViewById(R.id.item_work_worktitle);
            classname = (TextView) view.findViewById(R.id.item_work_classname);
            teachername = (TextView) view.findViewById(R.id.item_work_teachername);
            redPoint = view.findViewById(R.id.work_point);
            workAllnum = (TextView) view.findViewById(R.id.item_work_allnum);
            workCompletenum = (TextView) view.findViewById(R.id.item_work_completenum);
            colorBorder = (LinearLayout) view.findViewById(R.id.ll_num);
            containerLinear = (LinearLayout) view.findViewById(R.id.item_fragment_work_container_linear);
            ivRemind = (ImageView) view.findViewById(R.id.iv_cui);
            ivNew = (ImageView) view.findViewById(R.id.iv_new);
        }

        @Override
        public void setDataToView(Object object) {
            // Expects a non-null WorkStudent whose work and class group are set, since fields of
            // both are read directly.
            WorkStudent workStudent = (WorkStudent) object;
            Work work = workStudent.getWork();
            jiaobiao.setText(work.getSubjectname());
            bookname.setText(work.getBookname());
            daytitle.setText(work.getDaytitle());
            // The month label uses the student record's creation time, the same value getView
            // compares, while the publish time uses the work's own creation time.
            month.setText(DateFormat.month(workStudent.getCreatetime()));
            publishtime.setText(DateFormat.monDayEhourmin(work.getCreatetime()));
            worktitle.setText(work.getWorktitle());
            workAllnum.setText(String.valueOf(workStudent.getAlldaynum()));
            workCompletenum.setText(String.valueOf(workStudent.getCompletedaynum()));
            classname.setText(workStudent.getWork().getClassgrounp().getClassname());
            teachername.setText(work.getTeachername());
            // Completion is exact equality of the two counts, so 5 of 5 is complete and 4 of 5 is
            // not. Both branches set all three backgrounds so a recycled row never keeps the other
            // state.
            if(workStudent.getCompletedaynum() == workStudent.getAlldaynum()){
                redPoint.setBackground(context.getResources().getDrawable(R.drawable.greencolorborder));
                colorBorder.setBackground(greenBg);
                containerLinear.setBackground(context.getResources().getDrawable(R.drawable.item_fragment_work_complete_bg));
            }else{
                redPoint.setBackground(context.getResources().getDrawable(R.drawable.maincolorborder));
                colorBorder.setBackground(mainColorBg);
                containerLinear.setBackground(context.getResources().getDrawable(R.drawable.item_fragment_work_uncomplete_bg));
            }
            // Both badges are set on every bind for the same recycling reason.
            showLabelNew(work);
            showLabelRemind(work);
        }

        private void hideMonth() {
            month.setVisibility(View.GONE);
        }

        private void showMonth(){
            month.setVisibility(View.VISIBLE);
        }

        /**
         * 显示新作业标签
         */
        private void showLabelNew(Work work) {
            // contains relies on Work.equals, so whether the badge shows depends on how Work
            // defines equality.
            if(DataFactoryHandler.getNewWorks().contains(work)){
                ivNew.setVisibility(View.VISIBLE);
            }else ivNew.setVisibility(View.GONE);
        }

        /**
         * 显示催作业标签
         */
        private void showLabelRemind(Work work) {
            if(DataFactoryHandler.getRemindWorks().contains(work)){
                ivRemind.setVisibility(View.VISIBLE);
            }else ivRemind.setVisibility(View.GONE);
        }
    }
}
