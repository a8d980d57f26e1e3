/*
 * Ranked list of a class's students, where each row shows a rank taken from its position, the
 * student's real name, and one count whose kind depends on type. Each row is inflated once, and
 * its views are cached in a Holder stored as the view's tag, then rebound on reuse. Binding reads
 * the adapter's current type, so setType takes effect on rows as they are next bound.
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

import privanor.Bean.ClassStudent;
import privanor.Bean.Student;
import privanor.Interface.ViewHolerInterface;

/**
 * 班级学生列表适配器
 * type 1：显示作业提交天数；type 2：显示错题订正数
 */
public class ClassStudentAdapter extends BaseAdapter {

    private ArrayList<ClassStudent> classStudents = new ArrayList<>();
    private Context context;
    private int type;

    public ClassStudentAdapter(Context context, ArrayList<ClassStudent> classStudents, int type) {
        this.context = context;
        // The empty initial list is replaced by this argument, so passing null makes getCount
        // throw.
        this.classStudents = classStudents;
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return classStudents.size();
    }

    @Override
    public Object getItem(int position) {
        return classStudents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_student_lib, null);
            holder = new Holder();
            holder.initHolderView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Rank is the list position plus one, so it follows whatever order the list is in, for
        // example after SortUtil.classStudentSort; the first row shows 1.
        holder.rank.setText(String.valueOf(position + 1));
        holder.setDataToView(classStudents.get(position));
        return convertView;
    }

    class Holder implements ViewHolerInterface {
        TextView rank;
        TextView name;
        TextView num;

        @Override
        public void initHolderView(View view) {
            rank = (TextView) view.findViewById(R.id.item_class_student_rank);
            name = (TextView) view.findViewById(R.id.item_class_student_name);
            num = (TextView) view.findViewById(R.id.item_class_student_num);
        }

        @Override
        public void setDataToView(Object object) {
            Student student = ((ClassStudent) object).getStudent();
            name.setText(student.getRealname());
            // Type 1 shows submitted days over all days, so 12 and 20 give "提交 12/20"; any other
            // type shows corrections over wrong answers.
            if (type == 1) {
                num.setText("提交 " + student.getSubmitdaynum() + "/" + student.getAlldaynum());
            } else {
                num.setText("订正 " + student.getCorrectnum() + "/" + student.getWrongnum());
            }
        }
    }
}
