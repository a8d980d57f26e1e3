/*
 * Lists a student's activities through the same item layout and TaskHolder as PartyAdapter,
 * unwrapping each PartyStudent to its Party before binding. Holders are created and put in the
 * row's tag only on first inflation, and they are fetched from the tag when a row is reused.
 */
package com.syvaria.tasklibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvaria.tasklibrary.R;
import com.syvaria.tasklibrary.holder.TaskHolder;

import java.util.ArrayList;

import privanor.Bean.party.PartyStudent;

/**
 * 学生的活动列表
 */
public class StudentPartyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<PartyStudent> partyStudents;

    public StudentPartyAdapter(Context context, ArrayList<PartyStudent> partyStudents) {
        this.context = context;
        // 与调用者共用同一个列表，调用者修改后notifyDataSetChanged
        this.partyStudents = partyStudents;
    }

    @Override
    public int getCount() {
        return partyStudents.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the PartyStudent, not the Party that is displayed.
        return partyStudents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task, parent, false);
            holder = new TaskHolder(context);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TaskHolder) convertView.getTag();
        }
        // The holder receives only the Party, so nothing specific to this student reaches the row.
        holder.setDataToView(partyStudents.get(position).getParty());
        return convertView;
    }
}
