/*
 * One POST carries a param with form-special characters, a null param, and non-ASCII text
 * containing a space and an ampersand. The server records what arrived, and the test decodes the
 * body pair by pair.
 */
package privanor.Util.http;

import static org.junit.Assert.assertEquals;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * POST bodies are UTF-8 forms that say so, in the order the params were added, without null
 * params.
 */
@RunWith(RobolectricTestRunner.class)
public class PostBuilderTest {

    private TestServer server;

    @Before
    public void start() throws Exception {
        server = new TestServer((exchange, body) -> TestServer.envelope("null"));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void formBodyIsUtf8EncodedInParamOrder() throws Exception {
        OkHttpHandler.post().url("http://app.example/ApiService").tier("user").tier("realname")
                .addParam("key", "a+b/c=d").addParam("phone", null).addParam("realname", "李 雷&韩梅梅")
                .build().execute().close();

        assertEquals("POST /ApiService/user/realname", server.requests.get(0));
        // The header names the charset, not just the form type.
        assertEquals("application/x-www-form-urlencoded; charset=UTF-8", server.contentTypes.get(0));
        ArrayList<String> pairs = new ArrayList<>();
        // Splitting on "&" and "=" only works if those characters in the values arrived
        // percent-encoded; decoding then gives back the values exactly as they were added.
        for (String pair : server.bodies.get(0).split("&")) {
            String[] kv = pair.split("=");
            pairs.add(URLDecoder.decode(kv[0], "UTF-8") + "=" + URLDecoder.decode(kv[1], "UTF-8"));
        }
        // phone is absent because its value was null; key and realname keep the order they were
        // added in.
        assertEquals(Arrays.asList("key=a+b/c=d", "realname=李 雷&韩梅梅"), pairs);
    }
}
