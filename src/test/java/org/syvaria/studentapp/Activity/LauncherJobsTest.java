package org.syvaria.studentapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.syvaria.studentapp.AppJobs;
import org.syvaria.studentapp.EventHandler.DataFactory;

import privanor.Event.BackgroundEvent;

/** The start's jobs, from the launcher, against the stand-in server. */
public class LauncherJobsTest extends AppJobs {

    @Test
    public void withoutSessionTheLauncherOpensLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), next(launch()).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordKeepsTheLoginScreenAndSaysSo() throws Exception {
        LoginActivity login = logIn("xiaoming", "wrong");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginOpensHomeWithItsFourTabsFilledFromTheServer() throws Exception {
        Activity activity = home("xiaoming");
        settle(1000);
        String texts = texts(activity);
        assertTrue(texts, texts.contains("李小明"));        // my page
        assertTrue(texts, texts.contains("三年级一班"));     // classes
        assertTrue(texts, texts.contains("第一周阅读作业")); // works
        assertTrue(texts, texts.contains("320"));           // study page: score
    }

    @Test
    public void withSavedSessionTheLauncherGoesStraightHome() throws Exception {
        next(logIn("xiaoming", "123456"));
        EventBus.getDefault().post(new BackgroundEvent());
        // a new process: only what was saved is known
        DataFactory.getInstance().clearAllMemoryData();
        DataFactory.getInstance().readCacheData();
        assertEquals(HomeActivity.class.getName(), next(launch()).getComponent().getClassName());
    }
}
