/*
 * Message carrying one audio order: chapter ascending, upload time descending, or play count
 * descending.
 */
package com.syvaria.listenbooklibrary.event.user;

/**
 * 音频排序
 */
public class SortEvent {

    public enum SortType {
        AUDIO_CHAPTER_UP, AUDIO_TIME_DOWN, AUDIO_PLAY_NUM_DOWN
    }

    private SortType sortType;

    public SortEvent(SortType sortType) {
        this.sortType = sortType;
    }

    public SortType getSortType() {
        return sortType;
    }
}
