/*
 * Maps the app's package name to a user type constant: TEACHER, STUDENT or NONE.
 */
package privanor.Util.user;

import android.content.Context;

import privanor.Util.view.LogUtil;

/**
 * 用户类型
 */
public class UserType {
    public static final int TEACHER = 1;
    public static final int STUDENT = 2;
    public static final int NONE = 3;

    public static int getType(Context context) {
        int type = NONE;
        try {
            // Teacher is checked first, so a package name containing both words gives TEACHER; any
            // exception is logged and NONE is returned.
            if (context.getPackageName().contains("teacher")) {
                type = TEACHER;
            } else if (context.getPackageName().contains("student")) {
                type = STUDENT;
            }
        } catch (Exception e) {
            LogUtil.log("UserType getType", e);
        }
        return type;
    }
}
