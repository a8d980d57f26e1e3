/*
 * Serializable scoring rule: threshold counts that mirror the counters kept per behavior, a reward
 * type and amount, limits on times and amounts earned in total and per day, a message and a type
 * code. Every numeric field is a boxed Integer, so whatever a constructor or setter did not fill
 * stays null. Code that compares such a field against an int unboxes it and throws
 * NullPointerException. The no-argument and name-only constructors leave all of these fields null.
 */
package msgapp.sorcelibrary.Bean;

import java.io.Serializable;

public class Rule implements Serializable{
    //ID
    private Integer id;
    //规则名
    private String name;
    //总次数
    private Integer allnum;
    //当日连续总次数
    private Integer dayseriesnum;
    //连续做对的次数
    private Integer rightseriesnum;
    //连续做错的次数
    private Integer wrongseriesnum;
    //累计做对的次数
    private Integer allrightnum;
    //累计做错的次数
    private Integer allwrongnum;
    //特殊情况
    private Integer special;
    //规则作用类型
    private Integer state;
    //物品或积分
    private String rewardtype;
    //积分数量
    private Integer rewardnum;
    //累计次数
    private Integer alltimelimit;
    //当日累计次数
    private Integer daytimelimit;
    //累计总积分
    private Integer allnumlimit;
    //当日累计总积分
    private Integer daynumlimit;
    //说明信息
    private String msg;
    //规则类型
    private Integer type;

    public Rule() {
    }
    /**
     * Sets only the name; every threshold, limit and reward field remains null.
     */
    public Rule(String name) {
        this.name = name;
    }

    /**
     * Arguments go straight into the fields in declaration order. Fourteen of them are Integer, so
     * two swapped arguments still compile and silently change the rule; for example, daytimelimit
     * passed in the alltimelimit slot.
     */
    public Rule(String name, Integer allnum, Integer dayseriesnum, Integer rightseriesnum, Integer wrongseriesnum, Integer allrightnum, Integer allwrongnum, Integer special, Integer state, String rewardtype, Integer rewardnum, Integer alltimelimit, Integer daytimelimit, Integer allnumlimit, Integer daynumlimit, String msg, Integer type) {
        this.name = name;
        this.allnum = allnum;
        this.dayseriesnum = dayseriesnum;
        this.rightseriesnum = rightseriesnum;
        this.wrongseriesnum = wrongseriesnum;
        this.allrightnum = allrightnum;
        this.allwrongnum = allwrongnum;
        this.special = special;
        this.state = state;
        this.rewardtype = rewardtype;
        this.rewardnum = rewardnum;
        this.alltimelimit = alltimelimit;
        this.daytimelimit = daytimelimit;
        this.allnumlimit = allnumlimit;
        this.daynumlimit = daynumlimit;
        this.msg = msg;
        this.type = type;
    }

    /**
     * Five distinct int codes, 1 through 5. Because they are primitive, comparing one with an
     * Integer field such as state or type unboxes that field, so a null field throws
     * NullPointerException rather than simply not matching.
     */
    public static final int DO = 0x1;
    public static final int DO_RIGHT = 0x2;
    public static final int SERIES_STATE = 0x3;
    public static final int DAY_SERIES = 0x4;
    public static final int SCORE_NUM = 0x5;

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

    /**
     * Null when unset, unlike Behavior's allnum, which is an int that defaults to zero.
     */
    public Integer getAllnum() {
        return allnum;
    }

    public void setAllnum(Integer allnum) {
        this.allnum = allnum;
    }

    public Integer getDayseriesnum() {
        return dayseriesnum;
    }

    public void setDayseriesnum(Integer dayseriesnum) {
        this.dayseriesnum = dayseriesnum;
    }

    public Integer getRightseriesnum() {
        return rightseriesnum;
    }

    public void setRightseriesnum(Integer rightseriesnum) {
        this.rightseriesnum = rightseriesnum;
    }

    public Integer getWrongseriesnum() {
        return wrongseriesnum;
    }

    public void setWrongseriesnum(Integer wrongseriesnum) {
        this.wrongseriesnum = wrongseriesnum;
    }

    public Integer getAllrightnum() {
        return allrightnum;
    }

    public void setAllrightnum(Integer allrightnum) {
        this.allrightnum = allrightnum;
    }

    public Integer getAllwrongnum() {
        return allwrongnum;
    }

    public void setAllwrongnum(Integer allwrongnum) {
        this.allwrongnum = allwrongnum;
    }

    public Integer getSpecial() {
        return special;
    }

    public void setSpecial(Integer special) {
        this.special = special;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getRewardtype() {
        return rewardtype;
    }

    public void setRewardtype(String rewardtype) {
        this.rewardtype = rewardtype;
    }

    /**
     * May be null. RuleUser.execute takes an int, so passing this value there unboxes it, and a
     * null amount throws NullPointerException.
     */
    public Integer getRewardnum() {
        return rewardnum;
    }

    public void setRewardnum(Integer rewardnum) {
        this.rewardnum = rewardnum;
    }

    /**
     * Like the other limits, this stays null unless given, so a caller must test for null before
     * comparing it with a count.
     */
    public Integer getAlltimelimit() {
        return alltimelimit;
    }

    public void setAlltimelimit(Integer alltimelimit) {
        this.alltimelimit = alltimelimit;
    }

    public Integer getDaytimelimit() {
        return daytimelimit;
    }

    public void setDaytimelimit(Integer daytimelimit) {
        this.daytimelimit = daytimelimit;
    }

    public Integer getAllnumlimit() {
        return allnumlimit;
    }

    public void setAllnumlimit(Integer allnumlimit) {
        this.allnumlimit = allnumlimit;
    }

    public Integer getDaynumlimit() {
        return daynumlimit;
    }

    public void setDaynumlimit(Integer daynumlimit) {
        this.daynumlimit = daynumlimit;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
