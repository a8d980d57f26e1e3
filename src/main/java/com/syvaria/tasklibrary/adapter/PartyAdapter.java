/*
 * Lists a teacher's activities, one row per Party, and hands the row layout and binding to
 * TaskHolder. A new TaskHolder is built and bound to the view only when a row is inflated. Reused
 * rows fetch it from the tag and are simply refilled.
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

import privanor.Bean.party.Party;

/**
 * 老师发布的活动列表
 */
public class PartyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Party> parties;

    public PartyAdapter(Context context, ArrayList<Party> parties) {
        this.context = context;
        // 与调用者共用同一个列表，调用者修改后notifyDataSetChanged
        this.parties = parties;
    }

    @Override
    public int getCount() {
        return parties.size();
    }

    @Override
    public Object getItem(int position) {
        return parties.get(position);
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
            // TaskHolder needs the context, and initView must run on it before it can bind data.
            holder = new TaskHolder(context);
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TaskHolder) convertView.getTag();
        }
        // Each bind passes the Party at this position straight to the holder.
        holder.setDataToView(parties.get(position));
        return convertView;
    }
}
