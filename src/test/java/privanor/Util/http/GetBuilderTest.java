/*
 * The server reads page_index and page_size from each query and returns rows with ids
 * (index-1)*size+1 up to index*size, capped at 25. Every request is built the same way and only
 * the static Page type changes between calls, so what the test exercises is the paging state
 * carried from one request to the next for one url. A bus subscriber counts the NoMoreEvents
 * posted along the way.
 */
package privanor.Util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import privanor.Event.NoMoreEvent;

/**
 * Paging: GetBuilder's page parameters per Page.type, NetInterceptor's row count and
 * OkHttpExecuter's no-more path, against a server holding 25 rows.
 */
@RunWith(RobolectricTestRunner.class)
public class GetBuilderTest {

    private TestServer server;
    private int noMoreEvents;

    @Before
    public void start() throws Exception {
        server = new TestServer((exchange, body) -> {
            String query = exchange.getRequestURI().getQuery();
            int index = Integer.parseInt(query.replaceAll(".*page_index=(\\d+).*", "$1"));
            int size = Integer.parseInt(query.replaceAll(".*page_size=(\\d+).*", "$1"));
            StringBuilder rows = new StringBuilder();
            // Worked example: index 3 with size 10 gives ids 21 to 25, and index 1 with size 20
            // gives ids 1 to 20.
            for (int id = (index - 1) * size + 1; id <= Math.min(index * size, 25); id++) {
                rows.append(rows.length() > 0 ? "," : "").append("{\"id\":").append(id).append("}");
            }
            return TestServer.envelope("[" + rows + "]");
        });
        // Registered here and unregistered in stop before the server stops, so only this test's
        // NoMoreEvents are counted.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onNoMoreEvent(NoMoreEvent event) {
        noMoreEvents++;
    }

    private OkHttpExecuter works(int pageType) {
        // The type is set before the builder chain runs, because the page parameters that page()
        // adds depend on it.
        Page.setType(pageType);
        return OkHttpHandler.get().url("http://app.example/ApiService").tier("works")
                .addParam("key", "k").page().build();
    }

    @Test
    public void refreshReloadsShownRowsAndLoadMoreStopsAfterShortPage() throws Exception {
        works(Page.TYPE_INIT).execute().close();
        works(Page.TYPE_LOAD_MORE).execute().close();
        works(Page.TYPE_REFRESH).execute().close();
        // rows 21-25: fewer than 10, so this url has no more
        works(Page.TYPE_LOAD_MORE).execute().close();
        // Init asks for page 1 of 10 and load more asks for page 2. Refresh then reloads the 20
        // rows already shown as page 1 of size 20, and the next load more goes on at page 3. All
        // requests after the first end in "&".
        assertEquals(Arrays.asList(
                "GET /ApiService/works?key=k&page_index=1&page_size=10",
                "GET /ApiService/works?key=k&page_index=2&page_size=10&",
                "GET /ApiService/works?key=k&page_index=1&page_size=20&",
                "GET /ApiService/works?key=k&page_index=3&page_size=10&"), server.requests);

        final Call[] failedCall = {null};
        final int[] failures = {0};
        // The last page was short, so this load more sends nothing.
        works(Page.TYPE_LOAD_MORE).execute(new PageCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failedCall[0] = call;
                failures[0]++;
            }

            @Override
            public void onLoadMore(Call call, Response response) {
                throw new AssertionError("nothing more to load");
            }

            @Override
            public void onRefresh(Call call, Response response) {
                throw new AssertionError("nothing more to load");
            }
        });
        // The no-more path gives exactly one onFailure, with a null call and one NoMoreEvent, and
        // the server sees no fifth request.
        assertEquals(1, failures[0]);
        assertNull(failedCall[0]);
        assertEquals(1, noMoreEvents);
        assertEquals(4, server.requests.size());

        // a fresh start of the list asks for the first page again
        works(Page.TYPE_INIT).execute().close();
        // Starting the list fresh resets the same url to page 1 of size 10.
        assertEquals("GET /ApiService/works?key=k&page_index=1&page_size=10&", server.requests.get(4));
    }
}
