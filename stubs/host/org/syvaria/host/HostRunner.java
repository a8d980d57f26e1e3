package org.syvaria.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start here: starts the stand-in server, launches the launcher activity in Robolectric
 * and follows the app from screen to screen, one command a line from the file named by the system
 * property host.commands, or from standard input. It holds no app logic.
 *
 * Commands: click ID | tap TEXT | type ID TEXT | pick ID POSITION | back | wait MS | print | shot FILE.png
 *   | allow (grant the permissions the screen asked for) | mic MS (recordings hear a voice for MS, then silence)
 *   | photo (as the gallery/camera and crop screens: answer the photo the screen asked for with a plain picture)
 *   | restart (as a user who closes and reopens the app: the screens end, the launcher starts again in the same
 *   process with only what the app saved)
 *   | scan NUMBER (show the camera stand-in an EAN-13 barcode of NUMBER, as a device's camera would)
 * click, tap, pick and print act on a pop-up window showing over the screen first, then the top dialog, then the screen.
 * (ID is a view's id name, as in a layout, or the text of a clickable view that has none, e.g. a tab,
 * or the hint of a text field that has none.)
 */
public class HostRunner {

    static final String LAUNCHER = "org.syvaria.studentapp.Activity.LaucherActivity";

    public static void main(String[] args) throws Exception {
        int port = org.syvaria.server.StandInServer.start(Integer.getInteger("server.port", 0));
        System.setProperty("studentapp.server", "http://127.0.0.1:" + port);
        System.out.println("stand-in server on port " + port);
        Result result = new JUnitCore().run(Request.method(Session.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        org.syvaria.server.StandInServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

        @Test
        public void run() throws Exception {
            // as a device's player does: any audio source plays, 3 s long, ready 0.2 s after prepare
            org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                    source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 200));
            launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), LAUNCHER), -1);
            String file = System.getProperty("host.commands");
            BufferedReader in = new BufferedReader(file == null || file.isEmpty()
                    ? new InputStreamReader(System.in) : new FileReader(file));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.equals("quit")) {
                    break;
                }
                System.out.println("> " + line);
                try {
                    command(line);
                } catch (Exception e) {
                    System.out.println("! " + e);
                }
                follow();
            }
        }

        private Activity current() {
            return stack.peek().get();
        }

        private void command(String line) throws Exception {
            String[] parts = line.split("\\s+", 3);
            switch (parts[0]) {
                case "click":
                    // as a tap does: a view that takes no clicks hands the tap to its nearest clickable parent
                    View target = find(parts[1]);
                    View tapped = target;
                    while (!tapped.isClickable() && tapped.getParent() instanceof View) {
                        tapped = (View) tapped.getParent();
                    }
                    (tapped.isClickable() ? tapped : target).performClick();
                    break;
                case "tap":
                    String text = line.substring(4).trim().replace("\\n", "\n"); // "\n" in the command: a line break (two-line rows)
                    boolean hit = false;
                    for (int pass = 0; pass < 2 && !hit; pass++) {
                        for (View window : windows()) {
                            if (hit = tap(window, text, pass == 0)) {
                                break;
                            }
                        }
                    }
                    if (!hit) {
                        throw new IllegalArgumentException("no text " + text);
                    }
                    break;
                case "type":
                    ((TextView) find(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                    break;
                case "pick":
                    pick(find(parts[1]), Integer.parseInt(parts[2]));
                    break;
                case "back":
                    Dialog dialog = topDialog();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.onBackPressed();
                    } else {
                        current().onBackPressed();
                    }
                    break;
                case "wait":
                    settle(Long.parseLong(parts[1]));
                    break;
                case "print":
                    print();
                    break;
                case "shot":
                    shot(new File(parts[1]));
                    break;
                case "allow":
                    allow();
                    break;
                case "mic":
                    mic(Long.parseLong(parts[1]));
                    break;
                case "photo":
                    photo();
                    break;
                case "restart":
                    restart();
                    break;
                case "scan":
                    scan(parts[1]);
                    break;
                default:
                    System.out.println("! unknown command " + parts[0]);
            }
            settle(100);
        }

        /**
         * As a user who closes the app and opens it again: the screens go to the background (the app saves what
         * it keeps) and end; the new process knows only what was saved; the launcher starts again.
         */
        private void restart() throws Exception {
            stack.peek().pause().stop();
            while (!stack.isEmpty()) {
                ActivityController<? extends Activity> screen = stack.pop();
                screen.get().finish();
                screen.destroy();
            }
            requestCodes.clear();
            outside = null;
            ShadowDialog.reset(); // the dialogs and toasts of the old process are gone with it
            ShadowToast.reset();
            org.syvaria.studentapp.EventHandler.DataFactory.getInstance().clearAllMemoryData();
            org.syvaria.studentapp.EventHandler.DataFactory.getInstance().readCacheData();
            org.syvaria.studentapp.EventHandler.DataFactory.getInstance().setFirstLogin(false); // as a new process has it until a login
            launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), LAUNCHER), -1);
        }

        /** Asked of another app (gallery, camera, crop) and not yet answered; the runner has no such apps. */
        private ShadowActivity.IntentForResult outside;

        /**
         * As the gallery, camera and crop screens do when the user takes a photo: answers the screen's
         * request for one (and the crop it asks next) with a plain picture; a crop keeps it whole.
         */
        private void photo() throws Exception {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked-" + System.nanoTime() + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(90, 150, 210));
            try (OutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            if (outside == null) {
                throw new IllegalStateException("no photo asked for");
            }
            for (int step = 0; step < 3 && outside != null; step++) {
                Intent asked = outside.intent;
                outside = null;
                android.net.Uri target = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
                if (target != null) {
                    new File(target.getPath()).getParentFile().mkdirs();
                    java.nio.file.Files.copy(picture.toPath(), new File(target.getPath()).toPath(),
                            java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
                Intent data = new Intent().setData(android.net.Uri.fromFile(picture));
                data.putStringArrayListExtra("SELECTED_PHOTOS", new java.util.ArrayList<>(java.util.Collections.singletonList(picture.getPath())));
                shadowOf(current()).receiveResult(asked, Activity.RESULT_OK, data);
                settle(100);
                follow();
            }
        }

        /** As the system's permission dialog does on "allow": grants what the screen asked for last and tells it. */
        private void allow() {
            ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
            if (request == null) {
                throw new IllegalStateException("no permission asked for");
            }
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }

        /** From now on each recording hears a voice (a 220 Hz tone) for its first ms, then silence; 0 = silence only. */
        private void mic(final long ms) {
            // Robolectric asks for the source at every read: the samples heard so far are kept per recorder
            final java.util.Map<android.media.AudioRecord, long[]> heard = new java.util.WeakHashMap<>();
            ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
                @Override
                public ShadowAudioRecord.AudioRecordSource get(final android.media.AudioRecord record) {
                    return new ShadowAudioRecord.AudioRecordSource() {
                        @Override
                        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                            int rate = record.getSampleRate();
                            long[] sample;
                            synchronized (heard) {
                                sample = heard.get(record);
                                if (sample == null) {
                                    heard.put(record, sample = new long[1]);
                                }
                            }
                            for (int i = offset; i + 1 < offset + size; i += 2, sample[0]++) {
                                short v = sample[0] < ms * rate / 1000
                                        ? (short) (8000 * Math.sin(2 * Math.PI * 220 * sample[0] / rate)) : 0;
                                data[i] = (byte) v;
                                data[i + 1] = (byte) (v >> 8);
                            }
                            return size;
                        }
                    };
                }
            });
        }

        /** Lets the main looper and the app's own threads (network, timers) run for about ms. */
        private void settle(long ms) throws InterruptedException {
            long end = System.currentTimeMillis() + ms;
            do {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            } while (System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            frame();
        }

        /** A frame, as the screen would draw it: moves scrolls on (a pager ends on the page shown). */
        private void frame() {
            if (!stack.isEmpty()) {
                View decor = current().getWindow().getDecorView();
                decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                        Bitmap.Config.ARGB_8888)));
            }
        }

        /** Starts what the app asked for and drops what it finished. */
        private void follow() throws Exception {
            for (int round = 0; round < 20; round++) {
                ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
                if (next != null && next.intent.getComponent() != null) {
                    launch(next.intent, next.requestCode);
                    continue;
                }
                if (next != null && next.requestCode >= 0
                        && !android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                    outside = next;
                }
                if (current().isFinishing() && stack.size() > 1) {
                    ActivityController<? extends Activity> done = stack.pop();
                    ShadowActivity shadow = shadowOf(done.get());
                    done.pause().stop().destroy();
                    Intent result = shadow.getResultIntent();
                    Activity back = current();
                    if (requestCodes.containsKey(done.get())) {
                        shadowOf(back).receiveResult(
                                new Intent().setComponent(done.get().getComponentName()),
                                shadow.getResultCode(), result);
                    }
                    stack.peek().restart().resume();
                    settle(100);
                    continue;
                }
                if (current().isFinishing() && stack.size() == 1) {
                    System.out.println("= the app closed its last screen");
                    return;
                }
                // screens under the top one that finished meanwhile are destroyed, as the system does
                for (java.util.Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
                    ActivityController<? extends Activity> below = it.next();
                    if (below != stack.peek() && below.get().isFinishing()) {
                        it.remove();
                        below.destroy();
                    }
                }
                break;
            }
        }

        private final java.util.Map<Activity, Integer> requestCodes = new java.util.HashMap<>();

        private void launch(Intent intent, int requestCode) throws Exception {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // FLAG_ACTIVITY_CLEAR_TOP, as the system does: the screens above a running one of that type close;
            // with FLAG_ACTIVITY_SINGLE_TOP that one gets the intent, else it closes too and a new one starts.
            // A running singleTask screen (manifest launchMode) is brought back the same way and gets the intent.
            int flags = intent.getFlags();
            if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
                flags |= Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
            }
            for (ActivityController<? extends Activity> below : stack) {
                if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 || below.get().getClass() != type || below.get().isFinishing()) {
                    continue;
                }
                boolean resumed = true;
                while (stack.peek() != below) {
                    ActivityController<? extends Activity> above = stack.pop();
                    above.get().finish();
                    (resumed ? above.pause().stop() : above).destroy();
                    resumed = false;
                }
                if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    (resumed ? below.pause().newIntent(intent) : below.newIntent(intent).restart()).resume();
                    System.out.println("= screen " + type.getName() + " (again)");
                    settle(100);
                    return;
                }
                stack.pop();
                below.get().finish();
                (resumed ? below.pause().stop() : below).destroy();
                break;
            }
            if (!stack.isEmpty()) {
                stack.peek().pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            if (requestCode >= 0) {
                requestCodes.put(controller.get(), requestCode);
            }
            stack.push(controller);
            System.out.println("= screen " + type.getName());
            settle(100);
        }

        /**
         * The newest dialog still showing over the current screen (an older one shows again when a newer closes);
         * a dialog of another screen (one that ended, or one under the current) is not over it.
         */
        private Dialog topDialog() {
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog dialog = shown.get(i);
                android.content.Context screen = dialog.getContext();
                while (!(screen instanceof Activity) && screen instanceof android.content.ContextWrapper) {
                    screen = ((android.content.ContextWrapper) screen).getBaseContext();
                }
                if (dialog.isShowing() && (screen instanceof Activity ? screen == current()
                        : dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == current())) {
                    return dialog;
                }
            }
            return null;
        }

        /** The newest pop-up window still showing over the current screen or its dialog (the pop-up's own root view), or null. */
        private View topPopup() {
            java.util.List<View> roots = org.robolectric.util.ReflectionHelpers.getField(
                    android.view.WindowManagerGlobal.getInstance(), "mViews");
            java.util.Set<android.os.IBinder> owners = new java.util.HashSet<>();
            owners.add(current().getWindow().getDecorView().getWindowToken());
            Dialog dialog = topDialog();
            if (dialog != null && dialog.getWindow() != null) {
                owners.add(dialog.getWindow().getDecorView().getWindowToken());
            }
            for (int i = roots.size() - 1; i >= 0; i--) {
                View view = roots.get(i);
                if (view.getClass().getName().startsWith(android.widget.PopupWindow.class.getName() + "$")
                        && view.isAttachedToWindow() && view.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                        && owners.contains(((android.view.WindowManager.LayoutParams) view.getLayoutParams()).token)) {
                    return view;
                }
            }
            return null;
        }

        /** The windows commands act on, first to last: the showing pop-up window, the top dialog, the screen. */
        private java.util.List<View> windows() {
            java.util.List<View> windows = new java.util.ArrayList<>();
            View popup = topPopup();
            if (popup != null) {
                windows.add(popup);
            }
            Dialog dialog = topDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                windows.add(dialog.getWindow().getDecorView());
            }
            windows.add(current().getWindow().getDecorView());
            return windows;
        }

        /** while true, find skips views scrolled off the screen (a pager's other pages) */
        private boolean onScreen;

        private View find(String idName) {
            View found = null;
            frame();
            for (int pass = 0; pass < 2 && found == null; pass++) {
                onScreen = pass == 0;
                for (View window : windows()) {
                    if (found == null) {
                        found = find(window, idName);
                    }
                }
            }
            onScreen = false;
            if (found == null) {
                throw new IllegalArgumentException("no view " + idName);
            }
            return found;
        }

        private View find(View view, String idName) {
            if (view.getVisibility() != View.VISIBLE || (onScreen && !view.getGlobalVisibleRect(new android.graphics.Rect()))) {
                return null;
            }
            if (idName.equals(idName(view)) || (idName(view) == null && view instanceof TextView
                    && view.isClickable() && idName.equals(String.valueOf(((TextView) view).getText())))
                    || (idName(view) == null && view instanceof android.widget.EditText
                    && idName.equals(String.valueOf(((TextView) view).getHint())))) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = find(group.getChildAt(i), idName);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private static String idName(View view) {
            if (view.getId() == View.NO_ID) {
                return null;
            }
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                return null;
            }
        }

        /** tap TEXT: clicks the first (on-screen, if shown) text equal to TEXT, through its nearest clickable parent or list row. */
        private boolean tap(View view, String text, boolean shown) {
            if (view.getVisibility() != View.VISIBLE || shown && !view.getGlobalVisibleRect(new android.graphics.Rect())) {
                return false;
            }
            if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.getParent() instanceof AdapterView && !v.isClickable()) {
                        AdapterView<?> list = (AdapterView<?>) v.getParent();
                        int position = list.getPositionForView(v);
                        return list.performItemClick(v, position, list.getItemIdAtPosition(position)) || true;
                    }
                    if (v.isClickable()) {
                        return v.performClick() || true;
                    }
                }
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    if (tap(((ViewGroup) view).getChildAt(i), text, shown)) {
                        return true;
                    }
                }
            }
            return false;
        }

        private void pick(View view, int position) {
            if (view instanceof ViewPager) {
                ((ViewPager) view).setCurrentItem(position, false);
                return;
            }
            AdapterView<?> list = (AdapterView<?>) view;
            ListAdapter adapter = (ListAdapter) list.getAdapter();
            View item = adapter.getView(position, null, list);
            list.performItemClick(item, position, adapter.getItemId(position));
        }

        private void print() {
            System.out.println("screen: " + current().getClass().getName());
            View popup = topPopup();
            if (popup != null) {
                System.out.println("pop-up window:");
                printTexts(popup, "  ");
            }
            Dialog dialog = topDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + dialog.getClass().getName());
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
            printTexts(current().getWindow().getDecorView(), "  ");
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (toast != null) {
                System.out.println("toast: " + toast);
            }
        }

        private void printTexts(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                String id = idName(view);
                if (text.length() > 0 || id != null) {
                    System.out.println(indent + (id == null ? "" : id + ": ") + text);
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printTexts(group.getChildAt(i), indent);
                }
            }
        }

        private void shot(File file) throws Exception {
            View decor = current().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            decor.draw(canvas);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("= saved " + file.getAbsolutePath());
        }

        /**
         * scan NUMBER: as a device's camera held over a book's barcode, the screen's camera preview shows an
         * EAN-13 code of NUMBER (12 digits get their check digit), black bars on white, as one grey frame.
         */
        private void scan(String number) throws Exception {
            android.hardware.Camera camera = null;
            View scanner = ((ViewGroup) current().findViewById(android.R.id.content)).getChildAt(0);
            for (java.lang.reflect.Field field : scanner.getClass().getDeclaredFields()) {
                if (field.getType() == android.hardware.Camera.class) {
                    field.setAccessible(true);
                    camera = (android.hardware.Camera) field.get(scanner);
                }
            }
            if (camera == null) {
                throw new IllegalStateException("no camera open on this screen");
            }
            View preview = ((ViewGroup) scanner).getChildAt(0);
            if (preview instanceof android.view.SurfaceView && !shadowOf(camera).isPreviewing()) {
                // the display makes the preview's surface, as a device does when the screen shows
                org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder =
                        shadowOf((android.view.SurfaceView) preview).getFakeSurfaceHolder();
                for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
                    callback.surfaceCreated(holder);
                }
            }
            android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
            com.google.zxing.common.BitMatrix bars = new com.google.zxing.oned.EAN13Writer()
                    .encode(number, com.google.zxing.BarcodeFormat.EAN_13, size.width * 3 / 4, size.height / 2);
            byte[] frame = new byte[size.width * size.height * 3 / 2]; // NV21: grey levels, then neutral colour
            java.util.Arrays.fill(frame, (byte) 128);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    int bx = x - (size.width - bars.getWidth()) / 2;
                    int by = y - (size.height - bars.getHeight()) / 2;
                    boolean black = bx >= 0 && by >= 0 && bx < bars.getWidth() && by < bars.getHeight() && bars.get(bx, by);
                    frame[y * size.width + x] = (byte) (black ? 20 : 235);
                }
            }
            shadowOf(camera).invokePreviewCallback(frame);
        }
    }
}
