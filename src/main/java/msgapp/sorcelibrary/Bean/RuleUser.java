/*
 * Tracks one user's progress on one rule: reward amounts summed in total and for today, execution
 * counts in total and for today, the last execution time in epoch milliseconds, and a changed
 * flag. execute applies a reward and stamps the time; initDayInfo zeroes today's figures when that
 * stamp falls on another calendar day. Since execute sets the stamp to now, initDayInfo must run
 * before it to have any effect.
 */
package msgapp.sorcelibrary.Bean;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class RuleUser implements Serializable {
    private Integer id;
    //规则ID
    private int ruleid;
    //规则执行用户ID
    private int userid;
    //当前累计执行总次数
    private int allnum;
    //当前累计执行当日总次数
    private int daynum;
    //当前累计次数
    private int alltime;
    //当前累计次数当日
    private int daytime;
    //最后执行时间
    private Long lasttime;
    //状态位数改变
    private boolean change;

    public RuleUser() {
    }

    public RuleUser(int ruleid, int userid, Long lasttime) {
        this.ruleid = ruleid;
        this.userid = userid;
        this.lasttime = lasttime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getRuleid() {
        return ruleid;
    }

    public void setRuleid(int ruleid) {
        this.ruleid = ruleid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getAllnum() {
        return allnum;
    }

    public void setAllnum(int allnum) {
        this.allnum = allnum;
    }

    public int getDaynum() {
        return daynum;
    }

    public void setDaynum(int daynum) {
        this.daynum = daynum;
    }

    public int getAlltime() {
        return alltime;
    }

    public void setAlltime(int alltime) {
        this.alltime = alltime;
    }

    public int getDaytime() {
        return daytime;
    }

    public void setDaytime(int daytime) {
        this.daytime = daytime;
    }

    public Long getLasttime() {
        return lasttime;
    }

    public void setLasttime(Long lasttime) {
        this.lasttime = lasttime;
    }

    /**
     * Set true by execute and never cleared here; resetting it is up to the caller via
     * setChange(false).
     */
    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    /**
     * 增加或减少积分
     */
    public void execute(int rewardNum) {
        // The amount may be negative, but the counts still grow by one per call. For example,
        // execute(-3) on allnum 10 and alltime 2 leaves allnum 7 and alltime 3.
        this.allnum += rewardNum;
        this.daynum += rewardNum;
        this.alltime++;
        this.daytime++;
        this.change = true;
        lasttime = System.currentTimeMillis();
    }

    /**
     * 说明当前已经不是今天，初始化当日积分
     */
    public void initDayInfo() {
        if (!ifToday()) {
            daynum = 0;
            daytime = 0;
        }
    }

    private boolean ifToday() {
        // Unboxes lasttime, so a record with no last time, as the no-argument constructor leaves
        // it, throws NullPointerException here.
        Date date = new Date(lasttime);
        Calendar preCalendar = Calendar.getInstance();
        preCalendar.setTime(date);
        Calendar nowCalendar = Calendar.getInstance();
        int preDay = preCalendar.get(Calendar.DAY_OF_YEAR);
        int nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR);
        int preYear = preCalendar.get(Calendar.YEAR);
        int nowYear = nowCalendar.get(Calendar.YEAR);
        // Both day-of-year and year must match, so the same day number in another year counts as a
        // new day. Both calendars use the default time zone.
        return nowDay == preDay && nowYear == preYear;
    }
}
