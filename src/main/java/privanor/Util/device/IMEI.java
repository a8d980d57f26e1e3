package privanor.Util.device;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's IMEI (needs READ_PHONE_STATE); null when the device has none.
 */
public class IMEI {

    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }
}
