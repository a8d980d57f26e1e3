// Stand-in for the iFlytek speech evaluation SDK (com.iflytek.cloud), which is not served on Maven Central.
package com.iflytek.cloud;

import android.os.Bundle;

/** Callbacks of one evaluation, delivered on the main thread. */
public interface EvaluatorListener {
    void onResult(EvaluatorResult result, boolean isLast);

    void onError(SpeechError error);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onVolumeChanged(int volume, byte[] data);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
