/*
 * Single downloader that uses DownloadCache as both its queue and its record. download queues an
 * audio and starts ResourceUtil on it only when the cache has no current audio, or when the
 * current one is that same audio. ResourceUtil reports through a ResourceEvent, which arrives here
 * through EventBus. On success the audio is recorded as done and the head of the queue is started
 * next.
 */
package com.syvaria.listenbooklibrary.util;

import android.content.Context;

import com.syvaria.listenbooklibrary.bean.Audio;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import privanor.Bean.ResourceEvent;
import privanor.Util.PathUtil;
import privanor.Util.ResourceUtil;

/**
 * 音频下载：排队，一次下载一个（由ResourceUtil下载，ResourceUtil.stopDownload停止）。
 * 下载完成时记入DownloadCache，再下载队列中的下一个。
 */
public class AudioDownloadUtil {

    public static final int TYPE_AUDIO = 1;

    private static AudioDownloadUtil instance;
    private Context context;

    private AudioDownloadUtil(Context context) {
        // The application context lets the singleton outlive the caller's screen; registration
        // happens once, when the singleton is built.
        this.context = context.getApplicationContext();
        EventBus.getDefault().register(this);
    }

    public static synchronized AudioDownloadUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AudioDownloadUtil(context);
        }
        return instance;
    }

    private File getFile(Audio audio) {
        // There is one file per audio id; for example, id 7 gives "audio_7" under the resource
        // path.
        return new File(PathUtil.getResPath(context) + "audio_" + audio.getId());
    }

    /**
     * 加入队列；没有正在下载的（或正在下载的就是它）时马上开始
     */
    public synchronized void download(Audio audio) {
        DownloadCache cache = DownloadCache.getInstance();
        if (cache.getDownloadedFile(audio) != null) {
            return;
        }
        cache.addDownloading(audio);
        Audio now = cache.getNowAudio();
        // When a different audio is current, this one only waits in the queue; when it is itself
        // the current one, its download is started again.
        if (now == null || now.equals(audio)) {
            cache.setNowAudio(audio);
            ResourceUtil.download(audio.getUrl(), getFile(audio), TYPE_AUDIO);
        }
    }

    /**
     * 在下载线程上先于界面收到，界面刷新时缓存已更新
     */
    @Subscribe(priority = 2)
    public void onResourceEvent(ResourceEvent event) {
        if (event.getType() != TYPE_AUDIO || event.getDownloadUrl() == null) {
            return;
        }
        Audio next = null;
        synchronized (this) {
            DownloadCache cache = DownloadCache.getInstance();
            Audio now = cache.getNowAudio();
            // Events are matched to the current audio by URL, so an event for any other URL is
            // ignored.
            if (now != null && event.getDownloadUrl().equals(now.getUrl())) {
                if (event.isFailed()) {
                    // 失败的留在队列中，成为暂停的，可再点下载
                    cache.setNowAudio(null);
                    return;
                }
                cache.setDownloaded(now, getFile(now));
                ArrayList<Audio> queue = cache.getDownloadingAudios();
                if (queue.size() > 0) {
                    next = queue.get(0);
                }
            }
        }
        if (next != null) {
            download(next);
        }
    }
}
