package privanor.Tinker.util;

import privanor.Interface.BaseActivity;

public class Utils {

    /**
     * No screen of the app is resumed.
     */
    public static boolean isBackground() {
        return BaseActivity.nowActivity == null;
    }
}
