/*
 * Reuses AudioAdapter's rows to show download status instead: the name, the progress percent, and
 * whether the audio is transferring or paused.
 */
package com.syvaria.listenbooklibrary.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syvaria.listenbooklibrary.bean.Audio;

import java.util.ArrayList;

/**
 * 下载中的音频：名称、进度、是否正在下载
 */
public class AudioDownloadingAdapter extends AudioAdapter {

    public AudioDownloadingAdapter(Context context, ArrayList<Audio> audios) {
        super(context, audios);
    }

    @Override
    protected void show(TextView textView, Audio audio) {
        textView.setText(audio.getName() + "  " + audio.getDownloadprogress() + "%  " + (audio.isDownloading() ? "下载中" : "暂停"));
    }
}
