package privanor.Util.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import privanor.Tinker.util.SampleApplicationContext;

/**
 * A local HTTP server for the http-layer tests. While it runs, the app's requests go to it
 * (system property studentapp.server, read by NetInterceptor); it records each request and
 * answers with what the test's Answer returns.
 */
class TestServer {

    interface Answer {
        /** @return the JSON body of a 200 answer */
        String answer(HttpExchange exchange, String body) throws Exception;
    }

    /** "METHOD path?query" of every request, in order of arrival. */
    final List<String> requests = new CopyOnWriteArrayList<>();
    final List<String> bodies = new CopyOnWriteArrayList<>();
    final List<String> contentTypes = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    TestServer(final Answer answer) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/", (HttpExchange exchange) -> {
            String body = read(exchange.getRequestBody());
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            bodies.add(body);
            contentTypes.add(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
            byte[] out;
            try {
                out = answer.answer(exchange, body).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                out = e.toString().getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        System.setProperty("studentapp.server", "http://127.0.0.1:" + server.getAddress().getPort());
        SampleApplicationContext.application = org.robolectric.RuntimeEnvironment.getApplication();
    }

    void stop() {
        System.clearProperty("studentapp.server");
        server.stop(0);
    }

    /** The envelope the server wraps every result in. */
    static String envelope(String data) {
        return "{\"state\":{\"code\":200,\"msg\":\"ok\"},\"result\":{\"data\":" + data + "}}";
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
