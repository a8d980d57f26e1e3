/*
 * Adapter that turns a list of class groups into rows of a list view, showing each group's name,
 * grade, student count, class code and photo. getView reuses recycled rows through a holder stored
 * in the row's tag. Child views are looked up once per inflated row, and each later call only
 * rebinds data.
 */
package com.syvaria.statisticslibrary.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.syvaria.statisticslibrary.R;

import java.util.ArrayList;

import privanor.Bean.Classgrounp;
import privanor.Interface.ViewHolerInterface;

/**
 * 班级列表碎片所使用到的适配器
 */

public class ClassAdapter extends BaseAdapter {

    private ArrayList<Classgrounp> classes = new ArrayList<>();
    private Context context;

    public ClassAdapter(Context context, ArrayList<Classgrounp> classes){
        this.context = context;
        // Keeps the caller's list itself, so later changes to it show once the adapter is told the
        // data changed; a null list would make getCount throw.
        this.classes = classes;
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the root element's layout params are not applied
            // from a parent here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_class_list_lib, null);
            viewHolder = new ViewHolder();
            viewHolder.initHolderView(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row always carries the holder that was set when it was first inflated by
            // this method.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Classgrounp classBean = classes.get(position);
        viewHolder.setDataToView(classBean);
        return convertView;
    }

    class ViewHolder implements ViewHolerInterface {

        private TextView classNumText;
        private TextView classNameText;
        private TextView studentNumText;
        private TextView classCodeText;
        private SimpleDraweeView photoView;

        @Override
        public void initHolderView(View view) {
            classNameText = (TextView) view.findViewById(R.id.class_show_classname);
            classNumText = (TextView) view.findViewById(R.id.class_show_class);
            studentNumText = (TextView) view.findViewById(R.id.class_show_studentnum);
            classCodeText = (TextView) view.findViewById(R.id.class_show_classcode);
            photoView = (SimpleDraweeView) view.findViewById(R.id.class_photo_view);
        }

        @Override
        public void setDataToView(Object Bean) {
            // A null item leaves the row showing whatever the recycled view held before.
            if(Bean != null){
                Classgrounp classBean = (Classgrounp) Bean;
                classNameText.setText(classBean.getClassname());
                // String.valueOf turns the values into text; an int passed directly to setText
                // would be taken as a string resource id.
                studentNumText.setText(String.valueOf(classBean.getStudentnum()));
                classNumText.setText(classBean.getGrade());
                classCodeText.setText(String.valueOf(classBean.getClasscode()));
                // The photo URL string is parsed into a Uri, and the drawee view loads the image
                // from it.
                photoView.setImageURI(Uri.parse(classBean.getPhotoUrl()));
            }
        }
    }
}
