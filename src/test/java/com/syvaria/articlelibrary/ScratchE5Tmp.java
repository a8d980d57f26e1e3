package com.syvaria.articlelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvaria.articlelibrary.Filter.ArticleList;
import com.syvaria.articlelibrary.bean.Label;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import privanor.Tinker.util.SampleApplicationContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchE5Tmp {
    @Test
    public void all() throws Exception {
        ShadowLog.stream = System.out;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            System.out.println("E5REQ " + exchange.getRequestURI());
            byte[] out = "{\"result\":{\"data\":{\"articles\":[{\"ident\":\"A\",\"title\":\"t1\"},{\"ident\":\"B\",\"title\":\"t2\"}],\"page\":1,\"pagecount\":2}}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        System.setProperty("studentapp.server", "http://127.0.0.1:" + server.getAddress().getPort());
        SampleApplicationContext.application = RuntimeEnvironment.getApplication();
        privanor.Util.http.OkHttpHandler.get().url("http://app.articles.example/ApiService").tier("article").tier("search").tier("article")
                .addParam("key", "k").addParam("condition", "{\"type\":\"label\",\"identMap\":{\"x\":[\"x\"]},\"page\":1}").build()
                .execute(new okhttp3.Callback() {
                    public void onFailure(okhttp3.Call call, java.io.IOException e) { System.out.println("E5FAILX " + e); }
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) { System.out.println("E5RESP " + response.code() + " " + response.request().url() + " " + response.message()); }
                });
        Thread.sleep(2000);
        LabelActivity activity = Robolectric.buildActivity(LabelActivity.class, new Intent(RuntimeEnvironment.getApplication(), LabelActivity.class)
                .putExtra("label", new Gson().fromJson("{'ident':'x','name':'n'}", Label.class))).setup().get();
        System.out.println("E5COND " + new Gson().toJson(com.syvaria.articlelibrary.bean.Condition.buildCondition()));
        ArticleList list = (ArticleList) activity.findViewById(R.id.activity_label_essay_list);
        ListView lv = (ListView) list.getChildAt(0);
        for (int i = 0; i < 100 && lv.getAdapter().getCount() == 0; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("E5COUNT " + lv.getAdapter().getCount());
        ((android.view.ViewGroup) list.getChildAt(1)).getChildAt(2).performClick();
        for (int i = 0; i < 50; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
        server.stop(0);
    }
}
