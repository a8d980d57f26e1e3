/*
 * Keeps the student-info library's key, current user and entry type in static fields shared across
 * the process.
 */
package com.syvaria.studentinfolibrary.util;

import privanor.Bean.Student;
import privanor.Bean.User;

/**
 * 学生信息库的用户数据：授权码、当前登录用户和进入方式
 */
public class StuInfoUserData {

    private static String key;
    private static User user;
    private static EntryType entryType;

    /**
     * Sets only the key and the user; entryType keeps its earlier value and is set separately.
     */
    public static void init(String key, User user) {
        StuInfoUserData.key = key;
        StuInfoUserData.user = user;
    }

    public static String getKey() {
        return key;
    }

    public static EntryType getEntryType() {
        return entryType;
    }

    public static void setEntryType(EntryType entryType) {
        StuInfoUserData.entryType = entryType;
    }

    /**
     * 该学生是否就是当前登录的用户
     */
    public static boolean isStudentSelf(Student student) {
        // Returns false when either side has no user; otherwise the two ids are compared.
        return user != null && student.getUser() != null && student.getUser().getId() == user.getId();
    }
}
