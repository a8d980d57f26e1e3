/*
 * Holds the statistics library's key and user type in static fields shared by the whole process;
 * each setter replaces the old value, and the getters return null until set.
 */
package com.syvaria.statisticslibrary.util;

/**
 * 统计库的用户数据：授权码和用户类型
 */
public class StatisticsUserData {

    private static String key;
    private static StatisticsUserType userType;

    public static String getKey() {
        return key;
    }

    public static void setKey(String key) {
        StatisticsUserData.key = key;
    }

    public static StatisticsUserType getUserType() {
        return userType;
    }

    public static void setUserType(StatisticsUserType userType) {
        StatisticsUserData.userType = userType;
    }
}
