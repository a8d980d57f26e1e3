/*
 * Keeps two static achievement tallies, one for today and one overall, and bumps their counters
 * from EventBus events: behavior events add one per action, and reward events add points or coins.
 * Today's tally is saved as JSON in a CacheUtil store under a key that includes the date, and
 * initTodayData restores it from there. getInstance creates the beans that initAccount and the
 * handlers write to, and initTodayData creates the store that cacheData needs. Events arrive only
 * between register and unRegister.
 */
package org.syvaria.studentapp.View.study.controller;

import android.content.Context;

import com.google.gson.Gson;

import msgapp.sorcelibrary.Bean.Result;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.syvaria.studentapp.View.study.bean.AchieveBean;

import privanor.Event.BehaviorEvent;
import privanor.Util.CacheUtil;
import privanor.Util.data.DateFormat;

public class AchieveController {

    /**
     * Both are static and shared by all callers, so the handlers and the init methods write to the
     * same two objects. initTodayData may replace todayBen with a fresh or restored one.
     */
    public static AchieveBean todayBen, allBean;

    private static AchieveController achieveController;
    private static CacheUtil cacheUtil;
    private static String cacheString;
    private final static String CACHE_NAME = "cache_achieve";
    /**
     * Built from that day's date when the class loads, and again when initTodayData runs on a later
     * day. Today's bean is cached under this key, so each day has its own entry.
     */
    private static String KEY = "cache_achieve_key" + DateFormat.yearMonthDay(System.currentTimeMillis());

    private AchieveController() {

    }

    /**
     * Besides creating the single instance on first use, this creates an empty bean for either
     * tally that is null, so initAccount and the handlers always have an object to write to.
     */
    public static AchieveController getInstance() {
        if (achieveController == null) {
            achieveController = new AchieveController();
        }
        if (todayBen == null) {
            todayBen = new AchieveBean();
        }
        if (allBean == null) {
            allBean = new AchieveBean();
        }
        return achieveController;
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Overwrites the day score; onCredit later adds point rewards on top of this value.
     */
    public static void initAccount(int todayAccount) {
        todayBen.setDayScore(todayAccount);
    }

    /**
     * Today's cached JSON, if present, replaces todayBen, so counters gathered earlier that day
     * come back. On a new day todayBen starts empty. Score and ranks are then overwritten with the
     * passed values. This also creates cacheUtil, which cacheData needs.
     */
    public static void initTodayData(Context context, int score, int countryRank, int schoolRank) {
        cacheUtil = new CacheUtil(context, CACHE_NAME);
        String key = "cache_achieve_key" + DateFormat.yearMonthDay(System.currentTimeMillis());
        // If KEY was built on an earlier day, it moves to today's key and the counters start over.
        // Yesterday's counts are then neither read back nor saved as today's.
        if (!key.equals(KEY)) {
            KEY = key;
            todayBen = new AchieveBean();
        }
        cacheString = cacheUtil.get(KEY);
        if (cacheString != null) {
            todayBen = new Gson().fromJson(cacheString, AchieveBean.class);
        }
        if (todayBen == null) {
            todayBen = new AchieveBean();
        }

        // Type 1 marks the daily tally; initAllData marks the overall one with 2.
        todayBen.setType(1);
        todayBen.setDayScore(score);
        todayBen.setDayScoreCountryRank(countryRank);
        todayBen.setDayScoreSchoolRank(schoolRank);
    }

    /**
     * Needs initTodayData first, because cacheUtil is null until then. KEY changes only in
     * initTodayData, so the entry written belongs to the day of the last initTodayData call.
     */
    public static void cacheData() {
        cacheString = new Gson().toJson(todayBen);
        cacheUtil.put(KEY, cacheString);
    }

    public static void initAllData(int countryRank, int countryScore, int schoolRank, int schoolScore, int listenerNum, int dubNum, int essayNum, int passDayNum, int poetryNum) {
        if (allBean == null) {
            allBean = new AchieveBean();
        }
        allBean.setType(2);
        allBean.setAllScoreCountryRank(countryRank);
        allBean.setAllScore(countryScore);
        allBean.setAllScoreSchoolRank(schoolRank);
        allBean.setAllScore(schoolScore);
        allBean.setListenBookNum(listenerNum);
        allBean.setDubNum(dubNum);
        allBean.setEssayNum(essayNum);
        allBean.setPassDayNum(passDayNum);
        allBean.setPoertyNum(poetryNum);
    }

    @Subscribe
    public void onBehaviorEvent(BehaviorEvent behavior) {
        // Each handled event adds one to the matching counter in both tallies. SUBMIT_WORK counts
        // toward passDayNum, and any other event leaves both tallies unchanged.
        switch (behavior) {
            case SUBMIT_ESSAY:
                todayBen.setEssayNum(addNum(todayBen.getEssayNum()));
                allBean.setEssayNum(addNum(allBean.getEssayNum()));
                break;
            case SUBMIT_WORK:
                todayBen.setPassDayNum(addNum(todayBen.getPassDayNum()));
                allBean.setPassDayNum(addNum(allBean.getPassDayNum()));
                break;
            case SUBMIT_DUB:
                todayBen.setDubNum(addNum(todayBen.getDubNum()));
                allBean.setDubNum(addNum(allBean.getDubNum()));
                break;
            case AUDIOBOOK_SHARE:
                todayBen.setListenBookNum(addNum(todayBen.getListenBookNum()));
                allBean.setListenBookNum(addNum(allBean.getListenBookNum()));
                break;
        }
    }

    private int addNum(int num) {
        return num + 1;
    }

    @Subscribe
    public void onCredit(Result.Reward reward) {
        // The reward type string picks the target. The first kind adds the amount to both the day
        // score and the overall score, and the second adds it only to today's coin count. Any
        // other type is ignored. For example, a reward of 5 of the first kind turns a day score of
        // 20 into 25.
        int score = reward.getRewardNum();
        if (reward.getRewardType().equals("积分")) {
            todayBen.setDayScore(todayBen.getDayScore() + score);
            allBean.setAllScore(allBean.getAllScore() + score);
        } else if (reward.getRewardType().equals("酷币")) {
            todayBen.setDayKubi(todayBen.getDayKubi() + score);
        }
    }
}
