package privanor.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * Every BaseActivity finishes on it, and the data factory caches its data.
 */
public class ExitEvent {

    public ExitEvent() {
    }

    public static void exitApp() {
        EventBus.getDefault().post(new ExitEvent());
    }
}
