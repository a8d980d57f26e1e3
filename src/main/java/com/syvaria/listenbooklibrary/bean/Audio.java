/*
 * Serializable audio (chapter) record that holds the server fields plus two local download fields.
 * Equality and hash use only the id, which lets lists and DownloadCache match audios that are
 * separate objects. getDownloadState asks DownloadCache and does not read the local fields.
 */
package com.syvaria.listenbooklibrary.bean;

import com.syvaria.listenbooklibrary.util.DownloadCache;

import java.io.Serializable;

/**
 * 书的一个音频（章节）；downloading/downloadprogress为本地下载状态
 */
public class Audio implements Serializable {

    public enum DownloadState {
        DOWNLOADED, DOWNLOADING, UNDOWNLOAD
    }

    private String id;
    private String name;
    private String url;
    private int chapter;        //章节号
    private long createtime;    //上传时间
    private int playnum;        //播放次数

    /**
     * DownloadCache.getDownloadingAudios sets this from whether the audio is the one being
     * transferred; getDownloadState does not read it.
     */
    private boolean downloading;        //是否正在传输
    private int downloadprogress;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getChapter() {
        return chapter;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getPlaynum() {
        return playnum;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getDownloadprogress() {
        return downloadprogress;
    }

    public void setDownloadprogress(int downloadprogress) {
        this.downloadprogress = downloadprogress;
    }

    /**
     * 以下载缓存为准：已下载好的文件、下载队列中的音频
     */
    public DownloadState getDownloadState() {
        DownloadCache cache = DownloadCache.getInstance();
        // If the recorded file has since been deleted, this returns null, so the audio falls
        // through to the queue check or to UNDOWNLOAD.
        if (cache.getDownloadedFile(this) != null) {
            return DownloadState.DOWNLOADED;
        } else if (cache.isDownloading(this)) {
            return DownloadState.DOWNLOADING;
        }
        return DownloadState.UNDOWNLOAD;
    }

    @Override
    public boolean equals(Object obj) {
        // An audio whose id is null equals no audio, not even itself.
        return obj instanceof Audio && id != null && id.equals(((Audio) obj).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
