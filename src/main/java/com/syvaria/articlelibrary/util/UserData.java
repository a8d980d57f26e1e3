/*
 * Static holder for the key, the user, and either a Student or a Schooluser. It is filled by one
 * of the init overloads and read statically elsewhere in the library. Each overload replaces key
 * and user but leaves the other overload's role field as it was. The getters return null until
 * init has run.
 */
package com.syvaria.articlelibrary.util;

import android.content.Context;

import privanor.Bean.Schooluser;
import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Util.user.UserType;

/**
 * 作文库的用户数据：授权码、用户以及学生或老师
 */
public class UserData {

    public enum TYPE {
        TEACHER, STUDENT
    }

    private static String key;
    private static User user;
    private static Student student;
    private static Schooluser schooluser;

    public static void init(String key, User user, Student student) {
        UserData.key = key;
        UserData.user = user;
        UserData.student = student;
    }

    public static void init(String key, User user, Schooluser schooluser) {
        UserData.key = key;
        UserData.user = user;
        UserData.schooluser = schooluser;
    }

    /**
     * 按包名判断是老师端还是学生端
     */
    public static TYPE getType(Context context) {
        // Delegates to UserType; any result other than UserType.TEACHER maps to STUDENT.
        return UserType.getType(context) == UserType.TEACHER ? TYPE.TEACHER : TYPE.STUDENT;
    }

    public static String getKey() {
        return key;
    }

    public static User getUser() {
        return user;
    }

    public static Student getStudent() {
        return student;
    }
}
