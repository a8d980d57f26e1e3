package privanor.Util.device;

import android.os.Build;

/**
 * The device model, sent with version checks and patch reports.
 */
public class Device {

    public static final String DEVICE = Build.MANUFACTURER + " " + Build.MODEL;
}
