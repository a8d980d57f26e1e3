/*
 * Counts down whole seconds on top of Chronometer's one-second tick. start records the current
 * elapsed time as the base; each tick works out the seconds left from the time since then; at zero
 * the timer stops and the listener is called. initTime must come before start, otherwise time is 0
 * and the first tick ends the count.
 */
package privanor.customview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * 倒计时：initTime 设定秒数，start 后每秒减一，到 0 时停下并回调 OnTimeCompleteListener
 */
public class Anticlockwise extends Chronometer {
    private int time;
    private OnTimeCompleteListener onTimeCompleteListener;

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(new OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Worked out from the clock rather than by decrementing, so a late tick does not
                // drift: with time 60 and 2.4 s passed, remain is 60 - 2 = 58.
                int remain = time - (int) ((SystemClock.elapsedRealtime() - getBase()) / 1000);
                if (remain <= 0) {
                    setText("0");
                    // stop ends the ticks, so the listener is called once per run.
                    stop();
                    if (onTimeCompleteListener != null) {
                        onTimeCompleteListener.onTimeComplete();
                    }
                } else {
                    // Chronometer writes its own elapsed text before each tick; this replaces it
                    // with the seconds left.
                    setText(String.valueOf(remain));
                }
            }
        });
    }

    /**
     * 设定倒计时的秒数
     */
    public void initTime(int seconds) {
        time = seconds;
        setText(String.valueOf(seconds));
    }

    @Override
    public void start() {
        // The base is reset on every start, so the count starts again from time and does not
        // resume where it stopped.
        setBase(SystemClock.elapsedRealtime());
        super.start();
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener onTimeCompleteListener) {
        this.onTimeCompleteListener = onTimeCompleteListener;
    }

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }
}
