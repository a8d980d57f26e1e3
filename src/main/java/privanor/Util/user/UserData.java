/*
 * Keeps the current Student and Schooluser in static fields, so every caller in the process sees
 * the same values through plain getters and setters.
 */
package privanor.Util.user;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import privanor.Bean.Schooluser;
import privanor.Bean.Student;
import privanor.Event.InitDataEvent;
import privanor.Util.view.Toastu;

/**
 * 用来数据处理
 */
public class UserData {

    private static Student student;
    private static Schooluser schooluser;

    public static Student getStudent() {
        return student;
    }

    public static void setStudent(Student student) {
        UserData.student = student;
    }

    public static Schooluser getSchooluser() {
        return schooluser;
    }

    public static void setSchooluser(Schooluser schooluser) {
        UserData.schooluser = schooluser;
    }

    /**
     * Posts an InitDataEvent on the default EventBus, always with UserType.STUDENT whatever the
     * app's own type, then tells the user to wait; nothing is loaded here.
     */
    public static void initUserData(Context context) {
        EventBus.getDefault().post(new InitDataEvent(UserType.STUDENT));
        Toastu.show(context,"数据还没有准备好哦 请稍后");
    }
}
