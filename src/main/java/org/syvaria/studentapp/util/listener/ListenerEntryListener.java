/*
 * Click listener that opens the listen-book library screen with the user, the key and the
 * student's school name. It first makes sure the student and user are loaded.
 */
package org.syvaria.studentapp.util.listener;

import android.content.Context;
import android.view.View;

import com.syvaria.listenbooklibrary.ListenMainActivity;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.util.StudentDataHelper;

import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Util.user.UserData;

public class ListenerEntryListener implements View.OnClickListener {
    private Context context;

    public ListenerEntryListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {

        // If the student or user is missing, this starts UserData.initUserData, and nothing opens
        // on this click.
        if (StudentDataHelper.shouldInitUserData()) {
            UserData.initUserData(context);
        } else {
            DataFactory dataFactory = DataFactory.getInstance();
            User user = dataFactory.getUser();
            String key = dataFactory.getKey();
            Student student = dataFactory.getStudent();

            // The student is non-null here because shouldInitUserData returned false, so reading
            // getSchoolname is reached only with loaded data.
            ListenMainActivity.actionStart(context, user, key, student.getSchoolname());

        }
    }
}
