/*
 * Tests the exercise book fragment inside SeeWorkActivity against four work days served by a raw
 * socket server. setUp starts the server, points the app at it, sets a student entry and starts
 * the activity. It then polls until all four days are loaded. The tests post filter and sort
 * events on the default EventBus and read the fragment's studentWorkDays back as a string of ids.
 */
package com.syvaria.studentinfolibrary.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syvaria.articlelibrary.Filter.ItemCollectBook;
import com.syvaria.articlelibrary.Filter.ItemWorkWancheng;
import com.syvaria.articlelibrary.event.ClassSortEvent;
import com.syvaria.articlelibrary.event.SortEvent;
import com.syvaria.articlelibrary.event.WorkShaixuanEvent;
import com.syvaria.studentinfolibrary.R;
import com.syvaria.studentinfolibrary.activity.SeeWorkActivity;
import com.syvaria.studentinfolibrary.util.EntryType;
import com.syvaria.studentinfolibrary.util.StuInfoUserData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import privanor.Bean.Classgrounp;
import privanor.Bean.Student;
import privanor.Bean.StudentWorkDay;
import privanor.Bean.User;
import privanor.Tinker.util.SampleApplicationContext;

/**
 * The exercise book in SeeWorkActivity, its days from a local server: local filters and sorts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExerciseBookFragmentTest {

    /**
     * Day 1: submitted, accuracy 80, 30000 ms, 语文, 一班. Day 2: state 0, no accuracy or time, 数学,
     * 二班. Day 3: submitted, 95, 10000, 数学, 一班. Day 4: state 2, 60, 20000, 语文, 二班.
     */
    private static final String DAYS = "[{id:1,submitstate:1,accuracy:80,spendtime:30000,day:{id:1,content:'d1'},"
            + "work:{id:1,bookname:'语文',publishtime:1,classgrounp:{classname:'一班'}}},"
            + "{id:2,submitstate:0,day:{id:2,content:'d2'},work:{id:2,bookname:'数学',publishtime:1,classgrounp:{classname:'二班'}}},"
            + "{id:3,submitstate:1,accuracy:95,spendtime:10000,day:{id:3,content:'d3'},"
            + "work:{id:3,bookname:'数学',publishtime:1,classgrounp:{classname:'一班'}}},"
            + "{id:4,submitstate:2,accuracy:60,spendtime:20000,day:{id:4,content:'d4'},"
            + "work:{id:4,bookname:'语文',publishtime:1,classgrounp:{classname:'二班'}}}]";

    private ServerSocket server;
    private ExerciseBookFragment fragment;

    @Before
    public void setUp() throws Exception {
        // A plain socket server: the condition parameter holds raw JSON braces, which
        // com.sun.net.httpserver refuses with 400.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // Serves one connection at a time. It reads the request line, then skips the headers up to
        // the blank line before answering.
        Thread answering = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String requestLine = in.readLine();
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) { }
                    // Only the days request gets data; any other request gets an empty list, so
                    // the other calls made on start-up succeed.
                    String data = requestLine.contains("/days?") ? DAYS : "[]";
                    byte[] out = ("{'result':{'data':" + data + "}}").replace('\'', '"').getBytes(StandardCharsets.UTF_8);
                    OutputStream os = socket.getOutputStream();
                    // Content-Length and Connection: close tell the client where the body ends.
                    // The try-with-resources closes the socket after the write.
                    os.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json;charset=UTF-8\r\nContent-Length: "
                            + out.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    os.write(out);
                } catch (Exception e) {
                    // closed at tearDown
                }
            }
        });
        // A daemon thread cannot keep the test JVM alive if accept is still blocking.
        answering.setDaemon(true);
        answering.start();
        System.setProperty("studentapp.server", "http://127.0.0.1:" + server.getLocalPort());
        SampleApplicationContext.application = RuntimeEnvironment.getApplication();

        User user = new User();
        user.setId(1);
        // The student travels through the intent extras; user id 1 is also stored in
        // StuInfoUserData.
        Student student = new com.google.gson.Gson().fromJson("{id:7}", Student.class);
        StuInfoUserData.init("key", user);
        StuInfoUserData.setEntryType(EntryType.STUDENT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeWorkActivity.class)
                .putExtra("student", student).putExtra("user", user);
        SeeWorkActivity activity = Robolectric.buildActivity(SeeWorkActivity.class, intent).setup().get();
        fragment = (ExerciseBookFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.activity_see_work_lib_content);
        // Waits up to 250 × 20 ms = 5 s for four days, idling the main looper so that loaded
        // results reach the fragment.
        for (int i = 0; i < 250 && fragment.studentWorkDays.size() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("studentapp.server");
        try {
            server.close();
        } catch (Exception e) {
            // already closed
        }
    }

    private String shown() {
        StringBuilder ids = new StringBuilder();
        for (StudentWorkDay day : fragment.studentWorkDays) {
            ids.append(day.getId());
        }
        return ids.toString();
    }

    @Test
    public void filtersByStateBookAndClass() {
        assertEquals("1234", shown());
        ItemWorkWancheng done = new ItemWorkWancheng(fragment.getContext(), "已完成", 1);
        ItemCollectBook maths = new ItemCollectBook(fragment.getContext(), "数学");
        EventBus.getDefault().post(new WorkShaixuanEvent(done, null));
        // The state filter keeps only submitstate 1, so day 4 with state 2 is dropped as well as
        // day 2.
        assertEquals("13", shown());
        EventBus.getDefault().post(new WorkShaixuanEvent(null, maths));
        // Each event replaces both filters, and null means no filter on that side, so the earlier
        // state filter no longer applies.
        assertEquals("23", shown());
        EventBus.getDefault().post(new WorkShaixuanEvent(done, maths));
        assertEquals("3", shown());
        EventBus.getDefault().post(new WorkShaixuanEvent(new ItemWorkWancheng(fragment.getContext(), "全部", 3),
                new ItemCollectBook(fragment.getContext(), "全部教材")));
        // The 全部 and 全部教材 items clear both filters.
        assertEquals("1234", shown());

        Classgrounp second = new com.google.gson.Gson().fromJson("{classname:'二班'}", Classgrounp.class);
        EventBus.getDefault().post(new ClassSortEvent(fragment.getContext(), 0, false, second));
        // Days 2 and 4 are the only ones in 二班.
        assertEquals("24", shown());
        // The true flag with no class lifts the class filter.
        EventBus.getDefault().post(new ClassSortEvent(fragment.getContext(), 0, true, null));
        assertEquals("1234", shown());
    }

    @Test
    public void sortsByAccuracyAndTime() {
        EventBus.getDefault().post(SortEvent.CORRECT_DESC);
        // Accuracy 95, 80, 60 for days 3, 1, 4; day 2 has none and sorts last.
        assertEquals("3142", shown());
        EventBus.getDefault().post(SortEvent.TIME_ASC);
        // Spend time rises from day 2 (none) through 10000, 20000 and 30000 for days 3, 4 and 1.
        assertEquals("2341", shown());
        EventBus.getDefault().post(SortEvent.TIME_DESC);
        assertEquals("1432", shown());
    }
}
