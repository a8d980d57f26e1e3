package org.syvaria.studentapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.syvaria.server.StandInServer;
import org.syvaria.studentapp.Activity.HomeActivity;
import org.syvaria.studentapp.Activity.LaucherActivity;
import org.syvaria.studentapp.Activity.LoginActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import privanor.Util.http.OkHttpExecuter;

/**
 * What the job tests of every area share: the stand-in server, logging in from the app's own login
 * screen, and stepping from screen to screen as a user's taps do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppJobs {

    @BeforeClass
    public static void startServer() {
        System.setProperty("studentapp.server", "http://127.0.0.1:" + StandInServer.start(0));
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
        System.clearProperty("studentapp.server");
    }

    /** Each test is a new process: the session of the one before is not in memory (its key least of all). */
    @Before
    public void newProcess() {
        DataFactory.getInstance().clearAllMemoryData();
    }

    /** The app's requests still under way answer before the next test starts. */
    @After
    public void letRequestsFinish() throws Exception {
        settleRequests();
    }

    /** Lets the app's requests under way answer (10 s at most), and the main looper run what they posted. */
    protected static void settleRequests() throws Exception {
        Field client = OkHttpExecuter.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        for (int i = 0; i < 200 && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0; i++) {
            settle(50);
        }
        settle(200);
    }

    protected static Activity launch() throws InterruptedException {
        Activity launcher = Robolectric.buildActivity(LaucherActivity.class).setup().get();
        settle(1500);
        return launcher;
    }

    protected static LoginActivity logIn(String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.loginbutton).performClick();
        // the login answers with a toast, and the next screen when it succeeds (10 s at most)
        for (int waited = 0; waited < 10000 && ShadowToast.shownToastCount() == toasts; waited += 100) {
            settle(100);
        }
        settleRequests();
        return login;
    }

    /** Logs in with the seeded password and opens the home screen that the login starts. */
    protected static HomeActivity home(String name) throws Exception {
        return (HomeActivity) open(next(logIn(name, "123456")));
    }

    /** The screen that the activity started last. */
    protected static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    /** Starts the screen that the intent names, as the system would, and lets it load. */
    protected static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(2000);
        settleRequests();
        return activity;
    }

    /** Lets the main looper and the app's network threads run for about ms. */
    protected static void settle(long ms) throws InterruptedException {
        for (long waited = 0; waited < ms; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static String texts(View view) {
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

    /** Taps the first view that shows the text, through its clickable parent, as a finger does. */
    protected static void tap(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        assertTrue(text, view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(500);
    }

    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows the text, as a finger on a list item does. */
    protected static void tapRow(View root, String text) throws InterruptedException {
        View view = withText(root, text);
        assertTrue(text, view != null);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        settle(500);
    }

    /**
     * As the gallery, camera and crop screens do: answers each photo request of the screen (and its
     * crop) with a picture.
     */
    protected static void answerPhotoRequests(Activity activity) throws Exception {
        File picture = new File(activity.getCacheDir(), "photo-" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity shadow = shadowOf(activity);
        for (ShadowActivity.IntentForResult asked; (asked = shadow.getNextStartedActivityForResult()) != null; ) {
            shadow.getNextStartedActivity(); // the same request, as every screen's start sees it
            Uri target = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (target != null) {
                new File(target.getPath()).getParentFile().mkdirs();
                Files.copy(picture.toPath(), new File(target.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Intent data = new Intent().setData(Uri.fromFile(picture));
            data.putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(picture.getPath())));
            shadow.receiveResult(asked.intent, Activity.RESULT_OK, data);
            settle(300);
        }
    }

    /** Takes the step with the network down: nothing answers at the server's address meanwhile. */
    protected static void offline(Step step) throws Exception {
        String server = System.getProperty("studentapp.server");
        System.setProperty("studentapp.server", "http://127.0.0.1:1");
        try {
            step.take();
        } finally {
            System.setProperty("studentapp.server", server);
        }
    }

    /** The step, taken with the network down, ends the screen's loading with that message. */
    protected static void endsLoadingOffline(Step step, String says) throws Exception {
        offline(() -> {
            step.take();
            settle(1000);
        });
        assertEquals(says, ShadowToast.getTextOfLatestToast());
        assertTrue("the loading dialog is still up", !ShadowDialog.getLatestDialog().isShowing());
    }

    protected interface Step {
        void take() throws Exception;
    }
}
