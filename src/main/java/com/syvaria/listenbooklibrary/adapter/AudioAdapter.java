/*
 * Lists a book's audios as plain TextView rows built in code, each showing the name and play
 * count. getView builds or reuses the row and hands it to show, which a subclass can override to
 * render other text.
 */
package com.syvaria.listenbooklibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvaria.listenbooklibrary.bean.Audio;
import com.syvaria.listenbooklibrary.component.AudioEngine;

import java.util.ArrayList;

/**
 * 书的音频列表，正在播放的高亮
 */
public class AudioAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Audio> audios;

    public AudioAdapter(Context context, ArrayList<Audio> audios) {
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
        // A recycled convertView comes from this adapter's own rows, so the cast to TextView
        // holds.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        Audio audio = audios.get(position);
        textView.setPadding(20, 20, 20, 20);
        show(textView, audio);
        return textView;
    }

    /** One audio's row: its name and play count, highlighted while it plays. */
    protected void show(TextView textView, Audio audio) {
        textView.setText(audio.getName() + "  播放 " + audio.getPlaynum());
        // The match uses Audio.equals, so it compares ids, and a copy of the playing audio from
        // another list is still highlighted. With nothing playing, getNowAudio is null and no row
        // is highlighted.
        boolean playing = audio.equals(AudioEngine.getNewInstance().getList().getNowAudio());
        textView.setTextColor(playing ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
    }
}
