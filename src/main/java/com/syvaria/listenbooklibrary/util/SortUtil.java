/*
 * Three in-place sorts of an audio list, each by one key. Collections.sort is stable, so audios
 * with equal keys keep their earlier order.
 */
package com.syvaria.listenbooklibrary.util;

import com.syvaria.listenbooklibrary.bean.Audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 音频本地排序，直接改变传入列表的顺序
 */
public class SortUtil {

    //章节号从小到大
    public static void audio_chapter_num_up(ArrayList<Audio> audios) {
        Collections.sort(audios, new Comparator<Audio>() {
            @Override
            public int compare(Audio lhs, Audio rhs) {
                return Integer.compare(lhs.getChapter(), rhs.getChapter());
            }
        });
    }

    //上传时间从新到旧
    public static void audio_time_down(ArrayList<Audio> audios) {
        Collections.sort(audios, new Comparator<Audio>() {
            @Override
            public int compare(Audio lhs, Audio rhs) {
                // The arguments are swapped to sort descending, so times 100, 300, 200 become 300,
                // 200, 100; the play-count sort below uses the same swap.
                return Long.compare(rhs.getCreatetime(), lhs.getCreatetime());
            }
        });
    }

    //播放次数从多到少
    public static void audio_play_num_down(ArrayList<Audio> audios) {
        Collections.sort(audios, new Comparator<Audio>() {
            @Override
            public int compare(Audio lhs, Audio rhs) {
                return Integer.compare(rhs.getPlaynum(), lhs.getPlaynum());
            }
        });
    }
}
