package org.syvaria.studentapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.syvaria.studentapp.Activity.LaucherActivity;

// scratch: removed before the session ends
@RunWith(RobolectricTestRunner.class)
public class ScratchAppStartTest {
    @Test
    public void start() throws Exception {
        System.out.println("APP " + org.robolectric.RuntimeEnvironment.getApplication().getClass());
        ActivityController<LaucherActivity> c = Robolectric.buildActivity(LaucherActivity.class).setup();
        Thread.sleep(1200);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent next = Shadows.shadowOf(c.get()).getNextStartedActivity();
        System.out.println("NEXT " + next);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("OPENED " + a);
        if (true) {
            Activity h = Robolectric.buildActivity(org.syvaria.studentapp.Activity.HomeActivity.class).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            System.out.println("HOME " + h);
        }
    }
}
