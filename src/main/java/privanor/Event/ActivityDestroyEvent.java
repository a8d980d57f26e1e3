package privanor.Event;

import android.app.Activity;
import android.content.Context;

/**
 * Posted by BaseActivity.onDestroy; views registered on EventBus unregister when it names their
 * own context.
 */
public class ActivityDestroyEvent {

    private Activity activity;

    public ActivityDestroyEvent(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }
}
