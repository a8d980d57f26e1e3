package org.syvaria.studentapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.syvaria.server.StandInServer;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import privanor.Event.BackgroundEvent;
import privanor.Util.http.OkHttpExecuter;

/** The start's jobs, from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("studentapp.server", "http://127.0.0.1:" + StandInServer.start(0));
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
        System.clearProperty("studentapp.server");
    }

    /** The app's requests still under way answer before the next test starts. */
    @After
    public void letRequestsFinish() throws Exception {
        Field client = OkHttpExecuter.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        for (int i = 0; i < 200 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++) {
            settle(50);
        }
        settle(200);
    }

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
        Intent home = next(logIn("xiaoming", "123456"));
        Activity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        settle(3000);
        String texts = texts(activity.getWindow().getDecorView());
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

    private static Activity launch() throws InterruptedException {
        Activity launcher = Robolectric.buildActivity(LaucherActivity.class).setup().get();
        settle(1500);
        return launcher;
    }

    private static LoginActivity logIn(String name, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginbutton).performClick();
        settle(2000);
        return login;
    }

    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    /** Lets the main looper and the app's network threads run for about ms. */
    private static void settle(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
