package com.syvaria.listenbooklibrary.component;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvaria.listenbooklibrary.bean.Audio;
import com.syvaria.listenbooklibrary.bean.Book;
import com.syvaria.listenbooklibrary.event.controll.PlayAudioEvent;
import com.syvaria.listenbooklibrary.util.UserData;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import privanor.Bean.User;
import privanor.Tinker.util.SampleApplicationContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayListTest {

    private final List<String> played = new ArrayList<>();

    @Subscribe
    public void onPlayAudioEvent(PlayAudioEvent event) {
        played.add(event.getAudio().getId());
    }

    @Test
    public void movesOnToTheNextAudioAndReportsEachPlay() throws Exception {
        final List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("studentapp.server", base);
        SampleApplicationContext.application = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setId(7);
        UserData.init(user, "key", "school");
        Book book = new Gson().fromJson("{'id':'b','audios':[{'id':'a1','url':'" + base + "/a1.mp3'},{'id':'a2','url':'" + base + "/a2.mp3'}]}", Book.class);
        for (Audio audio : book.getAudios()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        EventBus.getDefault().register(this);
        try {
            AudioEngine engine = AudioEngine.getNewInstance();
            engine.getList().playBook(book, 0);
            engine.onCompletion(null);
            engine.onCompletion(null);  // the last audio has no next one

            assertEquals("[a1, a2]", played.toString());
            assertEquals("a2", engine.getList().getNowAudio().getId());
            for (int i = 0; i < 250 && requests.size() < 4; i++) {
                Thread.sleep(20);
            }
            String prefix = "POST /ApiService/audiobook/audio/";
            assertEquals("[" + prefix + "a1/user/7/playnum, " + prefix + "a1/user/7/playtime, "
                    + prefix + "a2/user/7/playnum, " + prefix + "a2/user/7/playtime]", sorted(requests));
        } finally {
            EventBus.getDefault().unregister(this);
            System.clearProperty("studentapp.server");
            server.stop(0);
        }
    }

    private static String sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        java.util.Collections.sort(copy);
        return copy.toString();
    }
}
