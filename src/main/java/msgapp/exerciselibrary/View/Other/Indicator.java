/*
 * Shows the position in the set and, after a PositionEvent, the sub-question number taken from the
 * event's serial number. It listens on the default EventBus only while attached.
 */
package msgapp.exerciselibrary.View.Other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import msgapp.exerciselibrary.Event.PositionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * "第 n/total 题", and the question of a reading exercise in view ("work-day-index-child").
 */
public class Indicator extends TextView {
    /**
     * Kept so the sub-question text can repeat the last shown position.
     */
    private int position;
    private int total;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(int position, int total) {
        this.position = position;
        this.total = total;
        setText("第 " + position + "/" + total + " 题");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onPositionEvent(PositionEvent event) {
        String serial = event.getSerialNumber();
        String[] parts = serial == null ? new String[0] : serial.split("-");
        // Serials with fewer than four parts leave the text as it is.
        if (parts.length > 3) {
            try {
                // The fourth part counts from zero, so "a-b-c-0" shows sub-question 1.
                setText("第 " + position + "/" + total + " 题 · 第 " + (Integer.parseInt(parts[3]) + 1) + " 小题");
            } catch (NumberFormatException e) {
                // A non-numeric fourth part falls back to the plain position text.
                show(position, total);
            }
        }
    }
}
