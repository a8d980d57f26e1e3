/*
 * Click listener that opens the essay library's main screen with the user, key and student from
 * DataFactory. It only shows a toast when any of them is missing.
 */
package org.syvaria.studentapp.util.listener;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.syvaria.articlelibrary.EssayMainActivity;

import org.syvaria.studentapp.EventHandler.DataFactory;

import privanor.Bean.Student;
import privanor.Bean.User;

public class EssayEntryListener implements View.OnClickListener {

    private Context context;

    public EssayEntryListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        DataFactory dataFactory = DataFactory.getInstance();
        User user = dataFactory.getUser();
        String key = dataFactory.getKey();
        Student student = dataFactory.getStudent();

        // All three values must be non-null. Unlike ListenerEntryListener, this listener never
        // starts loading user data.
        if (user != null && key != null && student != null) {
            EssayMainActivity.actionStart(context, user, key, student);
        } else {
            Toast.makeText(context, "数据还没有准备好，请刷新后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
