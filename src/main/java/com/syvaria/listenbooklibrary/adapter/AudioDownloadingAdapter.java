package com.syvaria.listenbooklibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvaria.listenbooklibrary.bean.Audio;

import java.util.ArrayList;

/**
 * 下载中的音频：名称、进度、是否正在下载
 */
public class AudioDownloadingAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Audio> audios;

    public AudioDownloadingAdapter(Context context, ArrayList<Audio> audios) {
        this.context = context;
        this.audios = audios;
    }

    @Override
    public int getCount() {
        return audios.size();
    }

    @Override
    public Object getItem(int position) {
        return audios.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        Audio audio = audios.get(position);
        textView.setPadding(20, 20, 20, 20);
        textView.setText(audio.getName() + "  " + audio.getDownloadprogress() + "%  " + (audio.isDownloading() ? "下载中" : "暂停"));
        return textView;
    }
}
