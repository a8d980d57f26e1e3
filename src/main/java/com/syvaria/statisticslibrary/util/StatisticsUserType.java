/*
 * Marks whether the statistics views serve a student or a teacher.
 */
package com.syvaria.statisticslibrary.util;

/**
 * 统计库的用户类型
 */
public enum StatisticsUserType {
    STUDENT, TEACHER
}
