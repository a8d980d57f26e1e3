/*
 * Single process-wide player that ties a PlayList to one MediaPlayer created on first use. The
 * list picks an audio and calls play, which loads the downloaded file if DownloadCache has one, or
 * else the URL, and prepares it asynchronously. onPrepared starts playback. onCompletion counts
 * play time, then asks the list for the next audio, which calls play again.
 */
package com.syvaria.listenbooklibrary.component;

import android.media.MediaPlayer;

import com.syvaria.listenbooklibrary.bean.Audio;
import com.syvaria.listenbooklibrary.event.controll.PlayAudioEvent;
import com.syvaria.listenbooklibrary.util.AudioDownloadUtil;
import com.syvaria.listenbooklibrary.util.DataNetHelper;
import com.syvaria.listenbooklibrary.util.DownloadCache;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import privanor.Tinker.util.SampleApplicationContext;
import privanor.Util.view.LogUtil;

/**
 * 听书播放引擎（整个进程一个）：播放列表、媒体播放器和下载。
 * 换音频时发送PlayAudioEvent并统计播放次数，一个音频播完时统计播放时长并播放列表中的下一个。
 */
public class AudioEngine implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private static AudioEngine instance;

    /**
     * The list is given this engine so that its play and next can call back into play.
     */
    private PlayList list = new PlayList(this);
    private MediaPlayer mediaPlayer;

    private AudioEngine() {
    }

    public static synchronized AudioEngine getNewInstance() {
        if (instance == null) {
            instance = new AudioEngine();
        }
        return instance;
    }

    public PlayList getList() {
        return list;
    }

    public AudioDownloadUtil getDownloadUtil() {
        return AudioDownloadUtil.getInstance(SampleApplicationContext.application);
    }

    /**
     * 已下载的放本地文件，否则放网络地址
     */
    void play(Audio audio) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        }
        // reset returns a player that has already played to the idle state, where setDataSource is
        // accepted.
        mediaPlayer.reset();
        try {
            File file = DownloadCache.getInstance().getDownloadedFile(audio);
            mediaPlayer.setDataSource(file != null ? file.getAbsolutePath() : audio.getUrl());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            LogUtil.log("AudioEngine 播放失败", e);
            // On a load failure the list moves on, so a bad source is skipped without posting
            // PlayAudioEvent or counting a play.
            list.next();
            return;
        }
        EventBus.getDefault().post(new PlayAudioEvent(audio));
        DataNetHelper.playNumCount();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        DataNetHelper.playTimeCount();
        list.next();
    }
}
