package org.syvaria.studentapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.syvaria.studentapp.Activity.LoginActivity;

// scratch: removed before the session ends
@RunWith(RobolectricTestRunner.class)
public class ScratchLoginTest {
    @Test
    public void login() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String p = ex.getRequestURI().toString();
            java.util.Scanner sc = new java.util.Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A"); String body = sc.hasNext() ? sc.next() : "";
            System.out.println("REQ " + ex.getRequestMethod() + " " + p + " " + body);
            String user = "{\"id\":7,\"username\":\"amy\",\"realname\":\"Amy\",\"usercode\":\"ABCDEF12\",\"firstlogin\":false}";
            String student = "{\"id\":70,\"realname\":\"Amy\",\"schoolname\":\"S1\",\"score\":12,\"alldaynum\":5,\"submitdaynum\":2,\"user\":" + user + "}";
            String cls = "[{\"id\":3,\"classname\":\"C3\",\"classcode\":12345678,\"createtime\":1,\"studentnum\":2,\"teachername\":\"T\"}]";
            String res;
            int code = 200;
            if (p.startsWith("/ApiService/login")) {
                if (body.contains("password=good")) res = "{\"state\":{\"code\":0,\"msg\":\"ok\"},\"result\":{\"token\":\"tok\",\"user\":" + user + ",\"data\":" + student + "}}";
                else { code = 401; res = "{\"state\":{\"code\":1,\"msg\":\"密码错误\"},\"result\":{}}"; }
            } else if (p.startsWith("/ApiService/student/70/classes")) {
                res = "{\"state\":{\"code\":0},\"result\":{\"data\":" + cls + "}}";
            } else if (p.startsWith("/ApiService/student/70/works")) {
                res = "{\"state\":{\"code\":0},\"result\":{\"data\":[{\"work\":{\"id\":9,\"worktitle\":\"W9\",\"classgrounp\":{\"id\":3,\"classname\":\"C3\"}},\"createtime\":1,\"alldaynum\":3,\"completedaynum\":1}]}}";
            } else if (p.startsWith("/ApiService/student/70")) {
                res = "{\"state\":{\"code\":0},\"result\":{\"user\":" + user + ",\"data\":" + student + "}}";
            } else {
                code = 404; res = "{\"state\":{\"code\":404,\"msg\":\"nope\"}}";
            }
            byte[] b = res.getBytes("UTF-8");
            ex.sendResponseHeaders(code, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        });
        server.start();
        System.setProperty("studentapp.server", "http://127.0.0.1:" + server.getAddress().getPort());
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.username)).setText("amy");
        ((EditText) a.findViewById(R.id.password)).setText("bad");
        a.findViewById(R.id.loginbutton).performClick();
        for (int i = 0; i < 20; i++) { Thread.sleep(100); Shadows.shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("TOAST1 " + ShadowToast.getTextOfLatestToast() + " next=" + Shadows.shadowOf(a).getNextStartedActivity());
        ((EditText) a.findViewById(R.id.password)).setText("good");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.loginbutton).performClick();
        for (int i = 0; i < 20; i++) { Thread.sleep(100); Shadows.shadowOf(Looper.getMainLooper()).idle(); }
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        System.out.println("TOAST2 " + ShadowToast.getTextOfLatestToast() + " next=" + next);
        Activity h = Robolectric.buildActivity(org.syvaria.studentapp.Activity.HomeActivity.class, next).setup().get();
        for (int i = 0; i < 30; i++) { Thread.sleep(100); Shadows.shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("HOME " + h + " myname=" + ((android.widget.TextView) h.findViewById(R.id.fragment_my_username)).getText()
            + " classes=" + ((android.widget.ListView) h.findViewById(R.id.swipe_target)).getCount()
            + " works=" + org.syvaria.studentapp.EventHandler.DataFactory.getInstance().getWorkStudents().size());
        server.stop(0);
    }
}
