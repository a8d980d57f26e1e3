/*
 * DateFormat's day arithmetic is checked against dates built relative to the current day, so the
 * expected values hold on whatever day the test runs.
 */
package privanor.Util.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class DateFormatTest {

    /**
     * The date offset days from now, in the same form the streak check reads.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return DateFormat.yearMonthDayByDate(calendar.getTime());
    }

    @Test
    public void streakCountsTodayAndTheUnbrokenDaysBefore() {
        ArrayList<String> days = new ArrayList<>(Arrays.asList(day(-1), day(0), day(-2), day(-4), day(-1)));
        // Today, yesterday and the day before count 3; the duplicate yesterday adds nothing, and
        // the missing day -3 ends the run.
        assertEquals(3, DateFormat.getLianxuDayNum(days));
        // The list passed in is sorted in place, newest first, with its duplicates kept.
        assertEquals(Arrays.asList(day(0), day(-1), day(-1), day(-2), day(-4)), days);
        // A run that ends yesterday still counts (2); one that ends two days ago gives 0.
        assertEquals(2, DateFormat.getLianxuDayNum(new ArrayList<>(Arrays.asList(day(-2), day(-1)))));
        assertEquals(0, DateFormat.getLianxuDayNum(new ArrayList<>(Arrays.asList(day(-2), day(-3)))));
    }

    @Test
    public void intervalIncludesBothEndsAndTimesShowMinutesAndSeconds() {
        assertTrue(DateFormat.isInTimeInterval("2017-03-01", "2017-03-31", "2017-03-31"));
        assertFalse(DateFormat.isInTimeInterval("2017-03-01", "2017-03-31", "2017-04-01"));
        // 125000 ms is 2 minutes 5 seconds; 59999 ms drops its fraction and shows seconds only.
        assertEquals("2分5秒", DateFormat.secToMinSec(125000));
        assertEquals("59秒", DateFormat.secToMinSec(59999));
    }
}
