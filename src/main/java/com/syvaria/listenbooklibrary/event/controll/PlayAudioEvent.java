/*
 * EventBus message carrying the audio that AudioEngine has just loaded; PlayShareBtn listens for
 * it.
 */
package com.syvaria.listenbooklibrary.event.controll;

import com.syvaria.listenbooklibrary.bean.Audio;

/**
 * 正在播放的音频变了
 */
public class PlayAudioEvent {
    private Audio audio;

    public PlayAudioEvent(Audio audio) {
        this.audio = audio;
    }

    public Audio getAudio() {
        return audio;
    }
}
