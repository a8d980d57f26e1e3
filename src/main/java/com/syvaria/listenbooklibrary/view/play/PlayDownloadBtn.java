/*
 * Shows the download state of the audio that is playing and queues that audio for download when it
 * is tapped in the undownloaded state. The current audio and book are read from AudioEngine at
 * construction, and each PlayAudioEvent replaces them. updateState reads the audio's state into a
 * field and picks the matching icon. Completion events trigger updateState again. The button
 * registers with EventBus in its constructor and unregisters on an ActivityDestroyEvent for its
 * own context.
 */
package com.syvaria.listenbooklibrary.view.play;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.syvaria.listenbooklibrary.R;
import com.syvaria.listenbooklibrary.bean.Audio;
import com.syvaria.listenbooklibrary.bean.Book;
import com.syvaria.listenbooklibrary.component.AudioEngine;
import com.syvaria.listenbooklibrary.event.controll.PlayAudioEvent;
import com.syvaria.listenbooklibrary.util.AudioDownloadUtil;
import com.syvaria.listenbooklibrary.util.DownloadCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import privanor.Bean.ResourceEvent;
import privanor.Event.ActivityDestroyEvent;
import privanor.Util.permisson.PermissonUtils;
import privanor.Util.view.LogUtil;
import privanor.Util.view.Toastu;

/**
 * 播放界面的 下载按钮
 */

public class PlayDownloadBtn extends ImageView{

    /**
     * A copy of the audio's state that only updateState refreshes. The click handler branches on
     * this copy, so it can lag behind the audio until the next update.
     */
    private Audio.DownloadState state = Audio.DownloadState.UNDOWNLOAD;
    private Audio audio;
    private Book book;

    public PlayDownloadBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registration happens before the first updateState, and it lasts until onActivityDestory
        // matches this view's context.
        EventBus.getDefault().register(this);
        initListener();
        audio = AudioEngine.getNewInstance().getList().getNowAudio();
        // The book is taken here and again in onPlayEvent, together with the audio.
        book = AudioEngine.getNewInstance().getList().getNowBook();
        updateState();
    }

    /**
     * A null audio counts as UNDOWNLOAD. A null state from getDownloadState would make the switch
     * throw.
     */
    private void updateState() {
        if (audio == null) {
            state = Audio.DownloadState.UNDOWNLOAD;
        } else {
            state = audio.getDownloadState();
        }
        switch (state) {
            case DOWNLOADED:
                downloaded();
                break;
            case DOWNLOADING:
                downloading();
                break;
            case UNDOWNLOAD:
                unDownload();
                break;
        }
    }

    private void initListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The context must be an Activity. Any exception from the cast or in the
                    // branches below is caught and logged.
                    if (PermissonUtils.judgeStoragePermissions((Activity) getContext())) {
                        if (audio == null) {
                            Toastu.show(getContext(), "暂无音频可以下载");
                        } else {
                            switch (state) {
                                case DOWNLOADED:
                                    Toastu.show(getContext(), "该音频已经下载好啦");
                                    break;
                                case DOWNLOADING:
                                    Toastu.show(getContext(), "正在下载中哦 请稍后");
                                    break;
                                case UNDOWNLOAD:
                                    Toastu.show(getContext(), "加入下载队列 请稍后");
                                    //将该本书添加进缓存
                                    DownloadCache.getInstance().addBook(book);
                                    AudioDownloadUtil  audioDownloadUtil = AudioEngine.getNewInstance().getDownloadUtil();
                                    audioDownloadUtil.download(audio);
                                    // The state is read again right after the download call, so
                                    // the icon shows whatever state the audio reports at that
                                    // moment.
                                    updateState();
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.log("PlayDownloadBtn点击异常", e);
                }
            }
        });
    }

    private void downloaded() {
        setImageResource(R.drawable.option_downloaded);
    }

    private void unDownload() {
        setImageResource(R.drawable.option_undownload);
    }

    private void downloading() {
        setImageResource(R.drawable.option_downloading);
    }

    @Subscribe
    public void onPlayEvent(PlayAudioEvent playAudioEvent) {
        // The audio comes from the event, while the book is read again from the engine's list.
        this.audio = playAudioEvent.getAudio();
        this.book = AudioEngine.getNewInstance().getList().getNowBook();
        updateState();
    }

    // Downloads report on their worker thread, so the icon is changed on the main thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResource(ResourceEvent resourceEvent) {
        if (resourceEvent.getType() == 1) {
            // Only a positive complete count leads to a refresh. A failed event on its own leaves
            // the icon unchanged.
            if (resourceEvent.getDownloadUrl() != null && resourceEvent.getResDownloadCompleteNumber() > 0) {
                updateState();
            }
        }
    }

    @Subscribe
    public void onActivityDestory(ActivityDestroyEvent activityDestroyEvent) {
        // The context is compared by identity, so only the destruction of this view's own context
        // unregisters it.
        if (activityDestroyEvent.getContext() == getContext()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
