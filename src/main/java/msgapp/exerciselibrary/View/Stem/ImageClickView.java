package msgapp.exerciselibrary.View.Stem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Picture of an image-click exercise that reports every touch to its listener and leaves the
 * click to its parent.
 */
public class ImageClickView extends SimpleDraweeView {
    private MotionEventListener listener;

    public ImageClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MotionEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onMotion(event);
        }
        return super.onTouchEvent(event);
    }

    public interface MotionEventListener {
        void onMotion(MotionEvent event);
    }
}
