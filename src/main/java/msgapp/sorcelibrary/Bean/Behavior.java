/*
 * Serializable per-user record of how one scoring behavior has gone: run counts, a daily count,
 * current right and wrong streaks, cumulative right and wrong answers, total and daily score and
 * money, the last run time and a state. Besides plain getters and setters, add and clear helpers
 * change the daily count and the streaks in place. The class keeps no rule tying these counters
 * together, so callers decide when each one is bumped or reset.
 */
package msgapp.sorcelibrary.Bean;

import java.io.Serializable;

public class Behavior implements Serializable{
    //ID
    private Integer id;
    //用户ID
    private int userid;
    //积分行为
    private String name;
    //总次数
    private int allnum;
    //当日总次数
    private int dayseriesnum;
    //连续做对的次数
    private int rightseriesnum;
    //连续做错的次数
    private int wrongseriesnum;
    //累计做对的次数
    private int allrightnum;
    //累计做错的次数
    private int allwrongnum;
    //累计总积分
    private int allsorce;
    //当日总积分
    private int daysorce;
    //累计积分钱数
    private int allmoney;
    //当日积分钱数
    private int daymoney;
    //上次执行时间
    private Long time;
    //状态
    private int state;

    public Behavior() {
    }

    /**
     * Leaves id null and every counter at zero, so a new record starts from an empty history.
     */
    public Behavior(int userid, String name, Long time) {
        this.userid = userid;
        this.name = name;
        this.time = time;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAllnum() {
        return allnum;
    }

    public void setAllnum(int allnum) {
        this.allnum = allnum;
    }

    /**
     * Adds one in place; like any Java int, the count wraps to a negative number past
     * Integer.MAX_VALUE.
     */
    public void addAllnum() {
        this.allnum++;
    }

    public int getDayseriesnum() {
        return dayseriesnum;
    }

    public void addDaySeriesnum() {
        this.dayseriesnum++;
    }
    /**
     * Nothing here notices a new day, so the daily count only restarts when a caller clears it.
     */
    public void clearDaySeriesnum() {
        this.dayseriesnum = 0;
    }

    public void setDayseriesnum(int dayseriesnum) {
        this.dayseriesnum = dayseriesnum;
    }

    public int getRightseriesnum() {
        return rightseriesnum;
    }

    public void setRightseriesnum(int rightseriesnum) {
        this.rightseriesnum = rightseriesnum;
    }
    /**
     * Growing the right streak does not touch the wrong streak. A caller recording a correct
     * answer must clear the wrong streak itself, and the reverse holds for addWrongSeriesnum.
     */
    public void addRightSeriesnum() {
        this.rightseriesnum++;
    }

    public void clearRightSeriesnum() {
        this.rightseriesnum = 0;
    }

    public int getWrongseriesnum() {
        return wrongseriesnum;
    }

    public void setWrongseriesnum(int wrongseriesnum) {
        this.wrongseriesnum = wrongseriesnum;
    }
    public void addWrongSeriesnum() {
        this.wrongseriesnum++;
    }
    public void clearWrongSeriesnum() {
        this.wrongseriesnum = 0;
    }

    public int getAllrightnum() {
        return allrightnum;
    }

    public void setAllrightnum(int allrightnum) {
        this.allrightnum = allrightnum;
    }

    public int getAllwrongnum() {
        return allwrongnum;
    }

    public void setAllwrongnum(int allwrongnum) {
        this.allwrongnum = allwrongnum;
    }

    public int getAllsorce() {
        return allsorce;
    }

    public void setAllsorce(int allsorce) {
        this.allsorce = allsorce;
    }

    public int getDaysorce() {
        return daysorce;
    }

    public void setDaysorce(int daysorce) {
        this.daysorce = daysorce;
    }

    public int getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(int allmoney) {
        this.allmoney = allmoney;
    }

    public int getDaymoney() {
        return daymoney;
    }

    public void setDaymoney(int daymoney) {
        this.daymoney = daymoney;
    }

    /**
     * Boxed, so it is null until set, and unboxing it to a long then throws NullPointerException.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
