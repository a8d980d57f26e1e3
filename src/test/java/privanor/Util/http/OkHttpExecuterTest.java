/*
 * The server holds back its answer to the first POST on a latch, so the url is still pending when
 * the second POST to it is made. The test then counts the callbacks for each submission and the
 * requests the server saw, to find which posts reached it.
 */
package privanor.Util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The duplicate-POST guard: a POST to a url that is still pending is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpExecuterTest {

    private TestServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void postToPendingUrlIsDroppedUntilTheFirstAnswers() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        server = new TestServer((exchange, body) -> {
            // Only the body with "first" waits, for at most 10 s, and this keeps its url pending.
            if (body.contains("first")) {
                release.await(10, TimeUnit.SECONDS);
            }
            return TestServer.envelope("1");
        });
        final AtomicInteger first = new AtomicInteger();
        final AtomicInteger second = new AtomicInteger();
        final AtomicInteger third = new AtomicInteger();
        final CountDownLatch firstDone = new CountDownLatch(1);
        final CountDownLatch thirdDone = new CountDownLatch(1);

        submit("first", first, firstDone);
        // This latch is never awaited; the counter must stay 0, which shows the dropped post calls
        // neither onResponse nor onFailure.
        submit("second", second, new CountDownLatch(1));
        // The release comes after both execute calls, so the second was made while the first was
        // still unanswered.
        release.countDown();
        assertTrue(firstDone.await(10, TimeUnit.SECONDS));
        // the url is let go just after the first's callback returns; posts before that are dropped
        for (int i = 0; i < 50 && thirdDone.getCount() > 0; i++) {
            // Each attempt waits up to 200 ms, with at most 50 attempts. A dropped third post
            // never counts down, so the loop ends with the first one that gets through.
            submit("third", third, thirdDone);
            thirdDone.await(200, TimeUnit.MILLISECONDS);
        }

        assertEquals(1, first.get());
        assertEquals(0, second.get());
        assertEquals(1, third.get());
        // The server saw only the first post and the one third post that went through.
        assertEquals(2, server.requests.size());
        assertTrue(server.bodies.get(1).contains("third"));
    }

    /**
     * Every submission posts to the same url, .../work/1/submit, and only the answer differs. A
     * failure counts as an answer, just as a response does.
     */
    private void submit(String answer, final AtomicInteger answered, final CountDownLatch done) {
        OkHttpHandler.post().url("http://app.example/ApiService").tier("work").tier("1").tier("submit")
                .addParam("answer", answer).build().execute(new PostCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answered.incrementAndGet();
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed because this callback owns the response.
                response.close();
                answered.incrementAndGet();
                done.countDown();
            }
        });
    }
}
