/*
 * Static holder for the signed-in user, a key and a school name, set together by init and readable
 * anywhere afterwards.
 */
package com.syvaria.listenbooklibrary.util;

import privanor.Bean.User;

/**
 * 听书的用户数据，由ListenMainActivity.actionStart填入
 */
public class UserData {
    private static User user;
    private static String key;
    private static String schoolname;

    public static void init(User user, String key, String schoolname) {
        UserData.user = user;
        UserData.key = key;
        UserData.schoolname = schoolname;
    }

    public static String getKey() {
        return key;
    }

    public static int getUserid() {
        // Before init, or with a null user, the id reads as 0.
        return user == null ? 0 : user.getId();
    }

    public static String getSchoolname() {
        return schoolname;
    }
}
