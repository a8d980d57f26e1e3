/*
 * Converts between epoch milliseconds, Date objects and formatted date strings. Each call builds a
 * new SimpleDateFormat in the default time zone and locale. Every formatter writes to the shared
 * static fields simpleDateFormat and date, which hold no state that later calls read. Parsers
 * return 0L or null on bad input. Built on these are day comparisons, relative-time text, range
 * checks, descending date sorting and a count of consecutive days up to today.
 */
package privanor.Util.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import privanor.Bean.Speech;
import privanor.Util.view.LogUtil;

public class DateFormat {

    /**
     * @param date "yyyy-MM-dd" datestr to long
     */
    public static Long string2Long(String date) {
        // Returns 0 when parsing fails, so range checks and sorting treat a bad string as 0 ms.
        Long timestamp = 0L;
        try {
            // Parses to local midnight of the given day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = sdf.parse(date);
            timestamp = dt.getTime();
        } catch (Exception e) {
        }
        return timestamp;
    }

    /**
     * Overwritten by each formatting call; no method depends on the value another call left here.
     */
    static SimpleDateFormat simpleDateFormat;
    static Date date;

    public static String currentYear(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("yyyy");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String currentYearUnit(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("yyyy年");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String currentMonth(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("MM");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String currentDay(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("dd");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String monthDay(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("MM月dd日");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String monthDay_(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("MM-dd");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String month(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("MM月");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String hourMinute(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("HH时mm分");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String hourMinute_(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("HH:mm");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String hourMinuteSecond(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("HH时mm分ss秒");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String year2Min(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String yearMonthDay(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String yearMonthDaySlash(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String yearMonth(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String monDayEhourmin(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("MM月dd日 E HH:mm");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String yearMonDayE(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 E");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String monDayE(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("MM月dd日 E");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String monDayHourmin(long timeMillis) {
        simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    public static String minSecMilsec(long timeMillis) {
        // Each doubled quote prints one literal quote and SS prints milliseconds padded to two
        // digits; 83,456 ms gives 01'23''456.
        simpleDateFormat = new SimpleDateFormat("mm''ss''''SS");
        date = new Date(timeMillis);
        return simpleDateFormat.format(date);
    }

    /**
     * @param string-> yyyy-MM-dd
     */
    public static Date string2date(String string) {
        Date date = null;
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Returns null if parsing fails.
            date = simpleDateFormat.parse(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * @param string-> yyyy-MM-dd HH
     */
    public static Date string2date_yearMonthDayHour(String string) {
        Date date = null;
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
            date = simpleDateFormat.parse(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * @param string-> yyyy-MM-dd HH:mm
     */
    public static Date string2date_year2Min(String string) {
        Date date = null;
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = simpleDateFormat.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * @param long-> yyyy-MM-dd
     */
    public static Date long2Date_yearMonDay(long time) {
        Date date = null;
        try {
            // Formatting and reparsing drops the time of day, leaving local midnight of that day.
            String dateStr = yearMonthDay(time);
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = simpleDateFormat.parse(dateStr);
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * @param date -> yyyy-MM-dd HH:mm
     */
    public static String year2MinByDate(Date date) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = simpleDateFormat.format(date);
        return time;
    }

    /**
     * @param date string-> yyyy-MM-dd
     */
    public static String yearMonthDayByDate(Date date) {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String time = simpleDateFormat.format(date);
        return time;
    }

    public static boolean isToday(Date dateOfMS) {
        boolean flag = false;
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String time = simpleDateFormat.format(dateOfMS);
            // Compares day strings, so any time during the current local day counts as today.
            if (yearMonthDayByDate(new Date()).equals(time)) {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * 指定的某个时间距离现在有多久
     */
    public static String getTimeFromNow(long timesamp) {
        String timeString = "";
        long timeLong = System.currentTimeMillis() - timesamp;

        // 天数
        long tmp4 = timeLong / (3600 * 24 * 1000);
        // 小时
        long tmp3 = timeLong % (3600 * 24 * 1000) / (3600 * 1000);
        // 分钟
        long tmp2 = timeLong % (3600 * 1000) / (1000 * 60);
        // 秒
        long tmp = timeLong % (1000 * 60) / 1000;

        if (tmp4 != 0) {
            timeString = tmp4 + "天前";
        } else if (tmp4 == 0 && tmp3 != 0) {
            timeString = tmp3 + "小时前";
        } else if (tmp3 == 0 && tmp2 != 0) {
            // 125,000 ms has no day or hour part and 2 minutes, giving "2分钟前".
            timeString = tmp2 + "分钟前";
        } else if (tmp2 == 0) {
            timeString = tmp + "秒前";
        } else {
            timeString = "1" + "分钟前";
        }
        return timeString;
    }

    /**
     * 指定的某个时间是否在向后一段时间内(天)
     */
    public static final int DAY = 1;

    /**
     * Also 1, like DAY, but read only by dateSort, so the two never meet in one switch.
     */
    public static final int DAY_DESC = 1;

    public static boolean isInTimeInterval(long timesamp, int days, int dayFlag) {
        boolean flag = true;
        // 天数
        long timeLong = System.currentTimeMillis();
        // Whole days passed, truncated; with days = 3, an elapsed 2.5 days gives 2, so the result
        // is true, and any dayFlag other than DAY gives false.
        long tmp4 = (timeLong - timesamp) / (3600 * 24 * 1000);
        // 日
        if (dayFlag == DAY) {
            if (tmp4 >= days)
                flag = false;
        } else {
            flag = false;
        }
        return flag;

    }

    /**
     * selectData在startDate和endDate范围内(包括S,E) yyyy-MM-dd
     */
    public static boolean isInTimeInterval(String startDate, String endDate, String selectData) {
        // Both ends are inclusive; a string that fails to parse counts as 0.
        long ts = string2Long(startDate);
        long te = string2Long(endDate);
        long ss = string2Long(selectData);
        if (ss >= ts && ss <= te) return true;
        else
            return false;
    }

    /**
     * selectData<=今天
     */
    public static boolean isEarlyerThanToday(String selectData) {
        long ss = string2Long(selectData);
        // Today is reparsed to local midnight so the comparison is by day only.
        long te = string2Long(yearMonthDay(new Date().getTime()));
        if (ss <= te) return true;
        else
            return false;
    }

    /**
     * 比较这两天的大小,返回相差的毫秒数
     *
     * @return >0?d1>d2
     */
    public static long compareYearMonthDay(Date d1, Date d2) {
        // Both dates are cut to local midnight first; one day apart gives 86,400,000, positive
        // when d1 is the later day.
        String dayOne = yearMonthDayByDate(d1);
        String dayTwo = yearMonthDayByDate(d2);
        long one = string2Long(dayOne);
        long two = string2Long(dayTwo);
        return one - two;
    }

    /**
     * @param seconds 毫秒数
     * @return x分x秒
     */
    public static String secToMinSec(int seconds) {
        // The argument is in milliseconds: 125,000 gives "2分5秒" and 45,000 gives "45秒", with
        // leftover milliseconds dropped.
        int ss = seconds / 1000;
        int minute = ss / 60;
        int second = ss % 60;

        if (minute == 0) {
            return second + "秒";
        } else {
            return minute + "分" + second + "秒";
        }
    }

    /**
     * 根据毫秒获取两天之间的数量
     */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        // Truncates toward zero, so 47 hours apart gives 1, and the result is negative when date2
        // is earlier.
        int days = (int) ((date2.getTime() - date1.getTime()) / (1000 * 60 * 60 * 24));
        return days;
    }

    /**
     * 获取一天的毫秒数
     */
    public static long getDayMills() {
        // 86,400,000 ms; the int product fits before widening.
        long dayMills = 24 * 60 * 60 * 1000;
        return dayMills;
    }

    /**
     * 获取明天日期
     */
    public static String yearMonDay_Tomorrow() {
        // Adds a fixed 24 hours to now and formats the day.
        long time = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        return yearMonthDay(time);
    }

    /**
     * 获取昨天日期
     */
    public static String yearMonDay_Yesterday() {
        long time = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        return yearMonthDay(time);
    }

    /**
     * 将yyyy-MM-dd形式的日期以一定规则排序
     *
     * @param type 类型 排序规则
     * @param list yyyy-MM-dd形式的list
     */
    public static void dateSort(final int type, ArrayList<String> list) {
        if (list == null) return;
        // Only DAY_DESC sorts; any other type leaves the list as it was.
        switch (type) {
            case DateFormat.DAY_DESC:
                // 根据时间降序排序
                Collections.sort(list, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {
                        try {
                            // The arguments are swapped for descending order; unparseable entries
                            // count as 0 and sort last.
                            Long sTime = string2Long(t1);
                            Long tTime = string2Long(s);
                            return sTime.compareTo(tTime);
                        } catch (Exception e) {
                            LogUtil.log(Speech.methodCatchException("dateSort"));
                            return 0;
                        }
                    }
                });
                break;
        }
    }

    /**
     * @param list yyyy-MM-dd
     * @return 截至今天的连续天数
     */
    public static int getLianxuDayNum(ArrayList<String> list) {
        try {
            int lianxuDayNum = 0;
            if (list == null || list.size() == 0) return 0;
            // 按日期降序排序
            DateFormat.dateSort(DateFormat.DAY_DESC, list);
            // 最新一天是今天则计入
            if (list.get(0).equals(DateFormat.yearMonthDay(System.currentTimeMillis()))) {
                lianxuDayNum++;
            }
            Calendar cd = Calendar.getInstance();
            cd.add(Calendar.DAY_OF_MONTH, -1);// 昨天
            String td = new SimpleDateFormat("yyyy-MM-dd").format(cd.getTime());

            for (int i = 0; i < list.size(); i++) {
                // Each match moves the target one day back, so a repeated date counts once. Sorted
                // descending, [today, yesterday, two days ago, four days ago] gives 3, because the
                // target three days ago never appears.
                if (list.get(i).equals(td)) {
                    lianxuDayNum++;
                    cd.add(Calendar.DAY_OF_MONTH, -1);// 再往前一天
                    td = new SimpleDateFormat("yyyy-MM-dd").format(cd.getTime());
                }
            }
            return lianxuDayNum;
        } catch (Exception e) {
            LogUtil.log(Speech.methodCatchException("getLianxuDayNum"));
            return 0;
        }
    }
}
