/*
 * A plain holder for achievement figures: a day score and a total score, country and school ranks
 * for each, per-activity counts, and a dayKubi value. Most fields are public and also have getters
 * and setters, so callers can reach them either way. Only type and dayKubi are private and can be
 * reached through their accessors alone. The type codes 1 and 2 match the codes that the
 * achievement views in this package take for today's and overall figures.
 */
package org.syvaria.studentapp.View.study.bean;

public class AchieveBean {

    private int type;             //1表示日汇总，2表示总汇总
    public int dayScore;          //今日积分
    public int allScore;		    //总积分
    public int dayScoreCountryRank;// 今天全国排名   叫countryRank
    public int allScoreCountryRank;//全国排名
    public int dayScoreSchoolRank;//   今天校内排名 叫schoolRank
    public int allScoreSchoolRank;//校内排名
    public int listenBookNum;//听书数[今日/总]
    public int dubNum;       //配音数
    public int essayNum;	    //作文数
    public int passDayNum;   //闯关数
    public int poertyNum;	//读诗数
    /**
     * Unlike most fields, this one is private, so only getDayKubi and setDayKubi read or change
     * it.
     */
    private int dayKubi;



    /**
     * Returns whatever setType stored. The default value 0 matches neither the day code 1 nor the
     * total code 2.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDayScore() {
        return dayScore;
    }

    public void setDayScore(int dayScore) {
        this.dayScore = dayScore;
    }

    public int getAllScore() {
        return allScore;
    }

    public void setAllScore(int allScore) {
        this.allScore = allScore;
    }

    public int getDayScoreCountryRank() {
        return dayScoreCountryRank;
    }

    public void setDayScoreCountryRank(int dayScoreCountryRank) {
        this.dayScoreCountryRank = dayScoreCountryRank;
    }

    public int getAllScoreCountryRank() {
        return allScoreCountryRank;
    }

    public void setAllScoreCountryRank(int allScoreCountryRank) {
        this.allScoreCountryRank = allScoreCountryRank;
    }

    public int getDayScoreSchoolRank() {
        return dayScoreSchoolRank;
    }

    public void setDayScoreSchoolRank(int dayScoreSchoolRank) {
        this.dayScoreSchoolRank = dayScoreSchoolRank;
    }

    public int getAllScoreSchoolRank() {
        return allScoreSchoolRank;
    }

    public void setAllScoreSchoolRank(int allScoreSchoolRank) {
        this.allScoreSchoolRank = allScoreSchoolRank;
    }

    public int getListenBookNum() {
        return listenBookNum;
    }

    public void setListenBookNum(int listenBookNum) {
        this.listenBookNum = listenBookNum;
    }

    public int getDubNum() {
        return dubNum;
    }

    public void setDubNum(int dubNum) {
        this.dubNum = dubNum;
    }

    public int getEssayNum() {
        return essayNum;
    }

    public void setEssayNum(int essayNum) {
        this.essayNum = essayNum;
    }

    public int getPassDayNum() {
        return passDayNum;
    }

    public void setPassDayNum(int passDayNum) {
        this.passDayNum = passDayNum;
    }

    /**
     * The accessor names mirror the field name poertyNum exactly as it is spelled, so a rename
     * must change both together.
     */
    public int getPoertyNum() {
        return poertyNum;
    }

    public void setPoertyNum(int poertyNum) {
        this.poertyNum = poertyNum;
    }

    public int getDayKubi() {
        return dayKubi;
    }

    public void setDayKubi(int dayKubi) {
        this.dayKubi = dayKubi;
    }
}
