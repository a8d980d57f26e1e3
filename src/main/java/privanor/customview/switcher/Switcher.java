/*
 * An ImageView used as a two-state switch, drawn with openRes when state is 1 and with closeRes
 * otherwise. init stores both drawables and the starting state and draws it at once. Each click
 * flips the state, redraws through showState and only then passes the new state to the listener,
 * if one is set. Until init runs, both resource ids are 0.
 */
package privanor.customview.switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 开关：状态 1 为开（openRes），0 为关（closeRes），点击切换并回调
 */
public class Switcher extends ImageView {
    private int openRes;
    private int closeRes;
    private int state;
    private OnSwitchChangeListener onSwitchChangeListener;

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 1 turns into 0; any other value, such as 0 or an unexpected 2, turns into
                // 1. The result is always 0 or 1 afterwards.
                state = state == 1 ? 0 : 1;
                showState();
                if (onSwitchChangeListener != null) {
                    onSwitchChangeListener.chane(state);
                }
            }
        });
    }

    /**
     * Can be called again at any time to swap the drawables or force a state; this never notifies
     * the listener.
     */
    public void init(int openRes, int closeRes, int state) {
        this.openRes = openRes;
        this.closeRes = closeRes;
        this.state = state;
        showState();
    }

    private void showState() {
        setImageResource(state == 1 ? openRes : closeRes);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    public interface OnSwitchChangeListener {
        void chane(int state);
    }
}
