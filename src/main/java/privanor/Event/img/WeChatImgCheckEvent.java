package privanor.Event.img;

import android.app.Activity;

/**
 * Asks the screen of activity to show imgs (type 1: show them in the image viewer).
 */
public class WeChatImgCheckEvent {

    private Activity activity;
    private String[] imgs;
    private int type;

    public WeChatImgCheckEvent(Activity activity, String[] imgs, int type) {
        this.activity = activity;
        this.imgs = imgs;
        this.type = type;
    }

    public Activity getActivity() {
        return activity;
    }

    public String[] getImgs() {
        return imgs;
    }

    public int getType() {
        return type;
    }
}
