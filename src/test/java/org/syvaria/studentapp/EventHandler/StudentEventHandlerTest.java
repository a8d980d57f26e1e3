package org.syvaria.studentapp.EventHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.syvaria.server.StandInServer;
import org.syvaria.studentapp.Activity.LoginActivity;
import org.syvaria.studentapp.Activity.WorkAnswerActivity;
import org.syvaria.studentapp.Activity.WorkDoingWorkActivity;
import org.syvaria.studentapp.R;

import java.time.Duration;
import java.util.ArrayList;

import privanor.Bean.StudentWorkDay;
import privanor.Event.PageSkipEvent;

/** The exercise book's requests for the app's work screens reach the dispatcher that the start registers. */
@RunWith(RobolectricTestRunner.class)
public class StudentEventHandlerTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("studentapp.server", "http://127.0.0.1:" + StandInServer.start(0));
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
        System.clearProperty("studentapp.server");
    }

    @Test
    public void exerciseBookOpensAnswersOfADoneDayAndTheExercisesOfAnOpenOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("xiaohong");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.loginbutton).performClick();
        settle(2000);
        shadowOf(login).getNextStartedActivity(); // home

        StudentWorkDay done = new Gson().fromJson("{work:{id:1},day:{id:101},submitstate:1}", StudentWorkDay.class);
        EventBus.getDefault().post(new PageSkipEvent.StudentWorkAnswerActivityEvent(login, done, DataFactory.getInstance().getStudent()));
        settle(2000);
        Intent answers = shadowOf(login).getNextStartedActivity();
        assertEquals(WorkAnswerActivity.class.getName(), answers.getComponent().getClassName());
        ArrayList<?> ranks = (ArrayList<?>) answers.getSerializableExtra("students");
        assertTrue(ranks != null && !ranks.isEmpty());

        StudentWorkDay open = new Gson().fromJson("{work:{id:1},day:{id:102},submitstate:0}", StudentWorkDay.class);
        EventBus.getDefault().post(new PageSkipEvent.WorkDoingWorkActivity(login, open));
        assertEquals(WorkDoingWorkActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lets the main looper and the app's network threads run for about ms. */
    private static void settle(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
