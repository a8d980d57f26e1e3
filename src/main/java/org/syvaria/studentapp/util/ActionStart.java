/*
 * Opens the student registration screen from the invite library, passing values read from the
 * shared DataFactory, and shows a toast if reading or launching throws. Both overloads pass the
 * same factory fields in the same order. Only the first overload checks
 * StudentDataHelper.shouldInitUserData beforehand, and only the first also posts InitDataEvent(2)
 * on the default EventBus when it fails.
 */
package org.syvaria.studentapp.util;

import android.content.Context;

import com.syvaria.invitelibrary.StudentRegisterActivity;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.EventHandler.DataFactory;

import privanor.Bean.Classgrounp;
import privanor.Event.InitDataEvent;
import privanor.Util.user.UserData;
import privanor.Util.view.Toastu;

public class ActionStart {
    /**
     * Read once when the class loads, so both overloads share this factory reference.
     */
    private static DataFactory dataFactory = DataFactory.getInstance();

    public static void StudentRegisterActivity(Context context) {
        try {
            // When the student or the user is still null, this starts UserData.initUserData
            // instead, and this call opens nothing.
            if (StudentDataHelper.shouldInitUserData()) {
                UserData.initUserData(context);
            } else {
                StudentRegisterActivity.actionStart(context,
                        dataFactory.getClassgrounps(),
                        dataFactory.getStudent().getRealname(),
                        dataFactory.getUser().getInviteCode(),
                        String.valueOf(dataFactory.getUserId()),
                        dataFactory.getKey(),
                        dataFactory.getUser().getInvitenum(),
                        dataFactory.getStudent().getInviterank());
            }
        } catch (Exception e) {
            // Any exception thrown while reading the factory values or starting the screen ends up
            // here.
            Toastu.show(context, "数据还没有准备好哦 请稍后");
            EventBus.getDefault().post(new InitDataEvent(2));

        }
    }

    /**
     * Does the same launch with one class group preselected. This overload skips the user-data
     * check, so missing data only reaches the catch, which shows the toast without posting an
     * event.
     */
    public static void StudentRegisterActivity(Context context, Classgrounp classgrounp) {
        try {
            StudentRegisterActivity.actionStart(context,
                    dataFactory.getClassgrounps(),
                    classgrounp,
                    dataFactory.getStudent().getRealname(),
                    dataFactory.getUser().getInviteCode(),
                    String.valueOf(dataFactory.getUserId()),
                    dataFactory.getKey(),
                    dataFactory.getUser().getInvitenum(),
                    dataFactory.getStudent().getInviterank());
        } catch (Exception e) {
            Toastu.show(context, "数据还没有准备好哦 请稍后");
        }
    }
}
