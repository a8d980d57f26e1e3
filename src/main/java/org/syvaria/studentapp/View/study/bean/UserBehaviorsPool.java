/*
 * Keeps a list of timestamped behavior records in memory, along with a filtered list of today's
 * records, and stores the full list as JSON through CacheUtil. readCacheData must run before
 * cacheData, because only readCacheData creates cacheUtil.
 */
package org.syvaria.studentapp.View.study.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import privanor.Event.BehaviorEvent;
import privanor.Util.CacheUtil;
import privanor.Util.data.DateFormat;
import privanor.Util.data.GsonResolver;

/*
    用户行为池
 */
public class UserBehaviorsPool {

    private static final String KEY = "cache_behavior_record";
    private static final String CACHE_UTIL_NAME = "cache_behavior_util";

    private static CacheUtil cacheUtil;

    /**
     * Both lists hold the same record objects. addBehavior appends to both lists but does not
     * persist anything, so cacheData must be called to save.
     */
    public static ArrayList<BehaviorRecord> allRecords = new ArrayList<>();

    public static ArrayList<BehaviorRecord> todayRecords = new ArrayList<>();

    private static String cacheString;

    /**
     * Gson needs this TypeToken to recover the generic ArrayList element type when it parses and
     * serializes.
     */
    private static Type recordList = new TypeToken<ArrayList<BehaviorRecord>>() {
    }.getType();

    /*
        添加一个行为记录
     */
    public static void addBehavior(BehaviorEvent event) {
        BehaviorRecord behaviorRecord = new BehaviorRecord();
        behaviorRecord.setBehaviorEvent(event);
        behaviorRecord.setCreatetime(System.currentTimeMillis());
        behaviorRecord.setDay(DateFormat.yearMonthDay(System.currentTimeMillis()));
        allRecords.add(behaviorRecord);
        todayRecords.add(behaviorRecord);
    }

    /*
        读取缓存
     */
    public static void readCacheData(Context context) {
        cacheUtil = new CacheUtil(context, CACHE_UTIL_NAME);
        cacheString = cacheUtil.get(KEY);
        // When no string is stored, allRecords keeps whatever is already in memory.
        if (cacheString != null) {
            // 缓存中存在记录
            allRecords = GsonResolver.resolver(new Gson(), cacheString, recordList);
        }
        // 筛选出今日记录
        todayRecords.clear();
        // A record counts as today's when its stored day string matches the current date,
        // formatted the same way as in addBehavior.
        for (BehaviorRecord behaviorRecord : allRecords) {
            if (behaviorRecord.getDay().equals(DateFormat.yearMonthDay(System.currentTimeMillis()))) {
                todayRecords.add(behaviorRecord);
            }
        }
    }

    /*
        缓存数据
     */
    public static void cacheData() {
        cacheString = new Gson().toJson(allRecords, recordList);
        cacheUtil.put(KEY, cacheString);
    }
}
