/*
 * Tests that a downloaded audio is kept by DownloadCache. A local server answers every request
 * with fixed bytes and counts the hits. After one download, the test polls until the cache holds
 * the file and checks its content. It checks that the audio is no longer listed as downloading and
 * that a freshly parsed copy reports DOWNLOADED. It also checks that a second download sends no
 * new request.
 */
package com.syvaria.listenbooklibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvaria.listenbooklibrary.bean.Audio;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import privanor.Tinker.util.SampleApplicationContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadCacheTest {

    @Test
    public void keepsTheDownloadedAudio() throws Exception {
        // Counts the requests that reach the server; it is atomic because the handler runs on the
        // server's thread.
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            hits.incrementAndGet();
            byte[] out = "AUDIO-BYTES".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("studentapp.server", base);
        SampleApplicationContext.application = RuntimeEnvironment.getApplication();
        try {
            // Gson parses leniently by default, so the single-quoted JSON is accepted.
            String json = "{'id':'d1','url':'" + base + "/d1.mp3'}";
            Audio audio = new Gson().fromJson(json, Audio.class);
            AudioDownloadUtil util = AudioDownloadUtil.getInstance(RuntimeEnvironment.getApplication());
            util.download(audio);
            DownloadCache cache = DownloadCache.getInstance();
            // The download runs asynchronously; the loop polls for up to 5 s until the cache
            // reports a file.
            for (int i = 0; i < 250 && cache.getDownloadedFile(audio) == null; i++) {
                Thread.sleep(20);
            }
            File file = cache.getDownloadedFile(audio);
            assertEquals("AUDIO-BYTES", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            assertFalse(cache.getDownloadingAudios().contains(audio));
            // another copy of the same audio (as parsed from a later response) is known as downloaded
            assertEquals(Audio.DownloadState.DOWNLOADED, new Gson().fromJson(json, Audio.class).getDownloadState());
            // Downloading again must be answered from the cache, so the hit count stays at 1.
            util.download(audio);
            assertEquals(1, hits.get());
        } finally {
            System.clearProperty("studentapp.server");
            server.stop(0);
        }
    }
}
