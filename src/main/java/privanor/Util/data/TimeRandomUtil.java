package privanor.Util.data;

import java.util.Calendar;
import java.util.Random;

/**
 * A count of today's sign-ins to show: it grows with the minutes of the day, plus a little noise.
 */
public class TimeRandomUtil {

    public static int getRandom() {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return minutes * 50 + new Random().nextInt(50);
    }
}
