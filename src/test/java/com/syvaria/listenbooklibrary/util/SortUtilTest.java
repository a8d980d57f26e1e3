/*
 * Sorts three parsed audios in place, by chapter ascending and then by play count descending.
 */
package com.syvaria.listenbooklibrary.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvaria.listenbooklibrary.bean.Audio;

import java.util.ArrayList;

import org.junit.Test;

public class SortUtilTest {

    @Test
    public void audiosSortByChapterAndByPlayCount() {
        ArrayList<Audio> audios = new Gson().fromJson("[{'id':'a','chapter':3,'playnum':5},{'id':'b','chapter':1,'playnum':2},"
                + "{'id':'c','chapter':2,'playnum':9}]", new TypeToken<ArrayList<Audio>>() {
        }.getType());
        // Chapters are 3, 1, 2 for a, b, c, so ascending order gives b c a.
        SortUtil.audio_chapter_num_up(audios);
        assertEquals("bca", ids(audios));
        // Play counts are 9, 5, 2 for c, a, b, so descending order gives c a b.
        SortUtil.audio_play_num_down(audios);
        assertEquals("cab", ids(audios));
    }

    private static String ids(ArrayList<Audio> audios) {
        StringBuilder ids = new StringBuilder();
        for (Audio audio : audios) {
            ids.append(audio.getId());
        }
        return ids.toString();
    }
}
