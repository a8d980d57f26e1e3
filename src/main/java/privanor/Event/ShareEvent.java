package privanor.Event;

import android.app.Activity;

/**
 * A share of url started from activity; the activity runs it when it is resumed.
 */
public class ShareEvent {

    private String url;
    private Activity activity;

    public ShareEvent(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    public String getUrl() {
        return url;
    }

    public Activity getActivity() {
        return activity;
    }
}
