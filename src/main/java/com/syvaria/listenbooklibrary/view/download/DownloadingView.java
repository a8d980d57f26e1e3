/*
 * Shows the audios that are being downloaded, or a hint panel when there are none, and lets a tap
 * start or stop a download. The view registers with EventBus in its constructor and unregisters
 * only when an ActivityDestroyEvent carries its own context. The list is filled either by
 * setDataToView or by refreshAndShow, which reloads it from DownloadCache. Progress events update
 * matching audios in place and redraw the adapter, while completion or failure events write
 * progress to the cache and then reload. The click handler, the adapter and the event handlers all
 * work on the downloadAudios field.
 */
package com.syvaria.listenbooklibrary.view.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.syvaria.listenbooklibrary.R;
import com.syvaria.listenbooklibrary.adapter.AudioDownloadingAdapter;
import com.syvaria.listenbooklibrary.bean.Audio;
import com.syvaria.listenbooklibrary.util.AudioDownloadUtil;
import com.syvaria.listenbooklibrary.util.DownloadCache;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import privanor.Bean.ResourceEvent;
import privanor.Event.ActivityDestroyEvent;
import privanor.Event.ProgressEvent;
import privanor.Util.ResourceUtil;
import privanor.Util.view.LogUtil;

/**
 * 用于显示正在下载的音频
 */

public class DownloadingView extends AutoFrameLayout {

    /**
     * Obtained from AudioDownloadUtil.getInstance and used only to start the download of a tapped
     * item.
     */
    private AudioDownloadUtil  audioDownloadUtil;
    /**
     * Starts empty, so until data arrives, progress events match nothing. setDataToView replaces
     * it and refreshAndShow refills it in place.
     */
    private ArrayList<Audio> downloadAudios = new ArrayList<>();
    private ResourceUtil resourceUtil;
    private AutoLinearLayout noDataHintLinear;
    private ListView listView;
    /**
     * Stays null until setDataToView gets a non-empty list or refreshAndShow runs for the first
     * time, so onProgressEvent checks it before use.
     */
    private AudioDownloadingAdapter adapter;

    public DownloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The registration lasts until onDestroy sees an ActivityDestroyEvent whose context is
        // this view's context.
        EventBus.getDefault().register(this);
        initData();
        // initView must run before initListener, because the click listener is attached to the
        // ListView that initView finds.
        initView();
        initListener();
    }

    private void initData() {
        audioDownloadUtil = AudioDownloadUtil.getInstance(getContext());
        resourceUtil = new ResourceUtil();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.downloading_view,this);
        noDataHintLinear = (AutoLinearLayout)findViewById(R.id.no_download_hint);
        listView = (ListView)findViewById(R.id.downloading_view_listview);
    }

    /**
     * 设置数据给View进行显示
     * @param downloadAudios
     */
    public void setDataToView(ArrayList<Audio> downloadAudios) {
        // A null or empty list only switches to the hint. The previous list and adapter are kept,
        // so later progress events still reach the old items.
        if (downloadAudios == null || downloadAudios.size() <= 0) {
            noDataHintLinear.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
        } else {
            // The caller's list object itself is kept, and a later refreshAndShow clears and
            // refills that same object.
            this.downloadAudios = downloadAudios;
            noDataHintLinear.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
            // A new adapter is built on each non-empty call and replaces the one on the ListView.
            adapter = new AudioDownloadingAdapter(getContext(),downloadAudios);
            listView.setAdapter(adapter);
        }
    }

    /**
     * 将下载信息缓存
     */
    public void cacheDownloadingAudios() {
        // Save failures are caught and logged here, so the caller carries on.
        try {
            DownloadCache.getInstance().saveDownloadingProgress(downloadAudios);
        } catch (Exception e) {
            LogUtil.log("DownloadingView缓存异常", e);
        }
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is used as an index into downloadAudios, the list the adapter
                // was built on.
                Audio audio = downloadAudios.get(i);
                // Tapping the active item stops it and clears the cache's current audio. Tapping
                // any other item stops the active download and starts this one.
                if (audio.isDownloading()) {
                    DownloadCache.getInstance().setNowAudio(null);
                    ResourceUtil.stopDownload();
                } else {
                    // The loop does not break, so stopDownload is called once for each item that
                    // reports isDownloading.
                    for (Audio audio1 : downloadAudios) {
                        if (audio1.isDownloading()) {
                            //先将正在下载的下载任务停止
                            ResourceUtil.stopDownload();
                        }
                    }
                    // The tapped audio is recorded as current in the cache before its download is
                    // started.
                    DownloadCache.getInstance().setNowAudio(audio);
                    audioDownloadUtil.download(audio);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 刷新并展示当前控件
     */
    public void refreshAndShow() {
        // The same list object is cleared and refilled rather than replaced, and then the existing
        // adapter is told to redraw.
        downloadAudios.clear();
        ArrayList<Audio> audios = DownloadCache.getInstance().getDownloadingAudios();
        // addAll throws on null, so the cache must return a list here. An empty list leads to the
        // hint below.
        downloadAudios.addAll(audios);
        // The adapter is created here if setDataToView has not yet received a non-empty list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new AudioDownloadingAdapter(getContext(), downloadAudios);
            listView.setAdapter(adapter);
        }
        if (audios == null || audios.size() == 0) {
            noDataHintLinear.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
        } else {
            noDataHintLinear.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
        }
    }

    /**
     * 下载完成
     * @param resourceEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onDownloadComplete(ResourceEvent resourceEvent) {
        // Runs on the main thread, since downloads report on their worker thread. Priority 1
        // runs this ahead of default-priority subscribers on the same thread mode. Type
        // 1 with a URL and a positive complete count is treated as a finished download. Progress
        // is saved before the list is reloaded from the cache.
        if (resourceEvent.getType() == 1) {
            // A failed event also passes this check, so a failure saves progress and reloads the
            // list just as a completion does.
            if (resourceEvent.getDownloadUrl() != null && (resourceEvent.getResDownloadCompleteNumber() > 0 || resourceEvent.isFailed())) {
                // Unlike in cacheDownloadingAudios, an exception from this save is not caught
                // here.
                DownloadCache.getInstance().saveDownloadingProgress(downloadAudios);
                refreshAndShow();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(ProgressEvent progressEvent) {
        String url = progressEvent.getUrl();
        for (Audio audio :  downloadAudios) {
            // Every item whose URL matches gets the new progress, and each item's URL must be
            // non-null for equals to be called on it.
            if (audio.getUrl().equals(url)) {
                audio.setDownloadprogress(progressEvent.getProgress());
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This handler uses the default thread mode, so it runs on the thread that posted the event.
     * The context is compared by identity.
     */
    @Subscribe
    public void onDestroy(ActivityDestroyEvent activityDestroyEvent) {
        if (activityDestroyEvent != null) {
            if (activityDestroyEvent.getContext() == getContext()) {
                EventBus.getDefault().unregister(this);
            }
        }
    }
}
