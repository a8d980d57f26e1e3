package privanor.Util.device;

import android.content.Context;
import android.os.Build;

/**
 * The device's serial number; null when it reports none.
 */
public class SN {

    public static String getSN(Context context) {
        String serial = Build.SERIAL;
        if (serial == null || Build.UNKNOWN.equals(serial)) {
            return null;
        }
        return serial;
    }
}
