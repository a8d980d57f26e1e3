package org.syvaria.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the HTTP service under /ApiService, which can't be had here): a small
 * server on 127.0.0.1 with in-memory data seeded from data/*.json (stubs/server/data, on the test class
 * path), answering the paths the app calls (table in {@link Routes}) in the envelope the app parses:
 * {"state":{"code","msg"},"result":{"data","token","user","otherData"}}; a refusal is a non-2xx status
 * with state.msg saying why. The app is pointed at it by the system property studentapp.server.
 * <p>
 * Rows are the app's beans as JSON (one collection a file, named after the file). A field named in
 * {@link #REFS} that holds an id is answered as the row it names; fields starting with "_" are the
 * server's own (passwords, memberships, links) and never sent. A request's `key` must be a session key,
 * keyHandle(Base64(SHA-1(token + imei + sn))) of a token handed out at login (or a seeded session).
 * <p>
 * HTTP is read off a plain socket (one request a connection), not com.sun.net.httpserver: that
 * server refuses request lines it can't parse as a java.net.URI, and the app sends its filter
 * conditions unencoded ({"className":...}), which OkHttp leaves as they are.
 */
public class StandInServer {

    static final Gson GSON = new Gson();
    /** field name -> collection its id points into */
    static final Map<String, String> REFS = new HashMap<>();
    static {
        String[] refs = {"user", "users", "student", "students", "classgrounp", "classes", "work", "works",
                "day", "res", "tree", "res", "essay", "essays", "script", "scripts", "scripts", "scripts",
                "dubing", "dubs", "exercise", "exercises", "readBook", "readbooks", "party", "parties",
                "book", "books", "audios", "audios", "label", "labels", "articles", "articles"};
        for (int i = 0; i < refs.length; i += 2) {
            REFS.put(refs[i], refs[i + 1]);
        }
    }

    private static ServerSocket server;
    private static ExecutorService workers;
    static Map<String, JsonArray> db = new ConcurrentHashMap<>();
    private static final List<Route> ROUTES = new ArrayList<>();

    /** For manual use: serves on the port given (default 8080) until stopped. */
    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/ApiService");
        Thread.currentThread().join();
    }

    /** Starts on the port (0 = any free one) with the seed data loaded fresh; returns the port. */
    public static synchronized int start(int port) {
        stop();
        try {
            load();
            if (ROUTES.isEmpty()) {
                Routes.register();
            }
            final ServerSocket socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
            final ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            });
            pool.execute(() -> {
                while (!socket.isClosed()) {
                    try {
                        Socket connection = socket.accept();
                        pool.execute(() -> serve(connection));
                    } catch (IOException closed) {
                        return;
                    }
                }
            });
            server = socket;
            workers = pool;
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            workers.shutdownNow();
            server = null;
        }
    }

    private static void load() throws IOException {
        db.clear();
        FILES.clear();
        File dir;
        try {
            dir = new File(StandInServer.class.getResource("data").toURI());
        } catch (Exception e) {
            dir = new File("stubs/server/data");
        }
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed data in " + dir);
        }
        for (File file : files) {
            try (Reader in = new InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8)) {
                db.put(file.getName().replace(".json", ""), new JsonParser().parse(in).getAsJsonArray());
            }
        }
        // media the seed rows link to (audio...): data/files/NAME is served at /NAME on any host
        File[] media = new File(dir, "files").listFiles();
        for (File file : media == null ? new File[0] : media) {
            FILES.put("/" + file.getName(), java.nio.file.Files.readAllBytes(file.toPath()));
        }
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req q) throws Exception;
    }

    private static class Route {
        String method;
        Pattern pattern;
        List<String> names = new ArrayList<>();
        boolean open;
        Handler handler;
    }

    /** spec = "METHOD /path/{var}/..."; open = answered without a session key */
    static void route(String spec, boolean open, Handler handler) {
        Route r = new Route();
        String[] parts = spec.split(" ", 2);
        r.method = parts[0];
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(parts[1]);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            r.names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        r.pattern = Pattern.compile(regex.toString());
        r.open = open;
        r.handler = handler;
        ROUTES.add(r);
    }

    /** A request: path variables, query and form parameters, and the user of its session key. */
    static class Req {
        String method;
        Map<String, String> vars = new HashMap<>();
        Map<String, String> params = new LinkedHashMap<>();
        JsonObject me;

        int i(String var) {
            return Integer.parseInt(vars.get(var));
        }

        String v(String var) {
            return vars.get(var);
        }

        String p(String name) {
            return params.get(name);
        }

        int pi(String name, int def) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (Exception e) {
                return def;
            }
        }
    }

    /** An answer with more than result.data, or another state. */
    static class Answer {
        int status = 200;
        int code = 200;
        String msg = "ok";
        JsonObject result = new JsonObject();
        /** a body that is not an envelope (a few callers read the body itself) */
        JsonElement raw;

        Answer put(String name, Object value) {
            result.add(name, out(tree(value)));
            return this;
        }
    }

    static Answer answer(Object data) {
        return new Answer().put("data", data);
    }

    static Answer raw(Object body) {
        Answer a = new Answer();
        a.raw = out(tree(body));
        return a;
    }

    /** A refusal: the status and the message the app shows. */
    static class Fail extends RuntimeException {
        final int status;
        final int code;

        Fail(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    static Fail fail(int status, String msg) {
        return new Fail(status, status, msg);
    }

    private static void serve(Socket connection) {
        try (Socket c = connection) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] request = line(in).split(" ");
            int length = 0;
            boolean chunked = false;
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                String name = h.substring(0, Math.max(0, h.indexOf(':'))).trim().toLowerCase();
                String value = h.substring(h.indexOf(':') + 1).trim();
                length = name.equals("content-length") ? Integer.parseInt(value) : length;
                chunked |= name.equals("transfer-encoding") && value.equalsIgnoreCase("chunked");
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int n = chunked ? Integer.parseInt(line(in).split(";")[0].trim(), 16) : length; n > 0;
                 n = chunked ? Integer.parseInt(line(in).split(";")[0].trim(), 16) : 0) {
                for (int i = 0; i < n; i++) {
                    body.write(in.read());
                }
                if (chunked) {
                    line(in);
                }
            }
            String target = request[1];
            int mark = target.indexOf('?');
            Reply reply = reply(request[0], mark < 0 ? target : target.substring(0, mark),
                    mark < 0 ? null : target.substring(mark + 1), body.toByteArray());
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + reply.status + (reply.status < 300 ? " OK" : " Error") + "\r\n"
                    + "Content-Type: " + reply.type + "\r\nContent-Length: " + reply.body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static class Reply {
        int status;
        String type = "application/json; charset=UTF-8";
        byte[] body;

        Reply(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }
    }

    /** files put by the app's uploads (ResourceUtil), served back at the same path */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private static Reply reply(String method, String rawPath, String rawQuery, byte[] body) {
        if (rawPath.startsWith("/v2/book/")) { // the book service's ISBN lookup, answered in Routes
            rawPath = "/ApiService" + rawPath;
        }
        if (!rawPath.contains("/ApiService")) {
            if (method.equals("PUT")) {
                FILES.put(rawPath, body);
                return new Reply(200, new byte[0]);
            }
            Reply file = new Reply(FILES.containsKey(rawPath) ? 200 : 404, FILES.getOrDefault(rawPath, new byte[0]));
            file.type = "application/octet-stream";
            return file;
        }
        Answer a;
        try {
            a = dispatch(method, rawPath, rawQuery, body);
        } catch (Fail f) {
            a = new Answer();
            a.status = f.status;
            a.code = f.code;
            a.msg = f.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            a = new Answer();
            a.status = a.code = 500;
            a.msg = String.valueOf(e);
        }
        JsonObject state = new JsonObject();
        state.addProperty("code", a.code);
        state.addProperty("msg", a.msg);
        JsonObject envelope = new JsonObject();
        envelope.add("state", state);
        envelope.add("result", a.result);
        return new Reply(a.status, GSON.toJson(a.raw != null ? a.raw : envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static Answer dispatch(String method, String rawPath, String rawQuery, byte[] body) throws Exception {
        String path = rawPath.replaceAll("/+", "/");
        path = path.substring(path.indexOf("/ApiService") + "/ApiService".length());
        path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        path = decode(path.replace("+", "%20")); // the app's one encoded segment (script search) is form-encoded: + is a space
        Req q = new Req();
        q.method = method;
        parse(rawQuery, false, q.params);
        parse(new String(body, StandardCharsets.UTF_8), true, q.params);
        for (Route r : ROUTES) {
            Matcher m = r.pattern.matcher(path);
            if (!r.method.equals(q.method) || !m.matches()) {
                continue;
            }
            for (int i = 0; i < r.names.size(); i++) {
                q.vars.put(r.names.get(i), m.group(i + 1));
            }
            q.me = user(q.p("key"));
            if (!r.open && q.me == null) {
                throw fail(401, "登录已失效，请重新登录");
            }
            synchronized (StandInServer.class) {
                Object o = r.handler.handle(q);
                return o instanceof Answer ? (Answer) o : answer(o);
            }
        }
        System.err.println("stand-in server: no route for " + q.method + " " + path);
        throw fail(404, "没有这个接口");
    }

    /** form = a form body, where + is a space; in the query the app's + stays as it came */
    private static void parse(String text, boolean form, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                into.put(decode(pair.substring(0, eq)), decode(form ? value.replace("+", "%20") : value));
            }
        }
    }

    /** The app sends GET values without encoding, so a stray % is kept as it came. */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- sessions

    /** The key the app derives from a session (DataFactory.getKey). */
    static String key(String token, String imei, String sn) throws Exception {
        byte[] sha = MessageDigest.getInstance("SHA-1").digest((token + imei + sn).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(sha)
                .replace("%", "").replace("=", "").replace("+", "").replace(" ", "").replace("/", "");
    }

    /** The user whose session the key belongs to, or null. */
    static JsonObject user(String key) throws Exception {
        if (key == null) {
            return null;
        }
        for (JsonElement s : rows("sessions")) {
            JsonObject o = s.getAsJsonObject();
            if (key.equals(key(str(o, "token"), str(o, "imei"), str(o, "sn")))) {
                return find("users", o.get("user"));
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- the data

    static JsonArray rows(String collection) {
        return db.computeIfAbsent(collection, k -> new JsonArray());
    }

    /** the row with that id (or, in collections keyed so, that ident) */
    static JsonObject find(String collection, Object id) {
        for (JsonElement e : rows(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (same(o.has("id") ? o.get("id") : o.get("ident"), id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject need(String collection, Object id) {
        JsonObject o = find(collection, id);
        if (o == null) {
            throw fail(404, "没有找到");
        }
        return o;
    }

    /** rows whose field equals the value (or, for an array field, holds it) */
    static JsonArray where(String collection, String field, Object value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows(collection)) {
            JsonElement v = e.getAsJsonObject().get(field);
            boolean hit = same(v, value);
            if (v != null && v.isJsonArray()) {
                for (JsonElement x : v.getAsJsonArray()) {
                    hit |= same(x, value);
                }
            }
            if (hit) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject first(JsonArray rows) {
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    /** adds the row, giving it the next id when it has none */
    static JsonObject add(String collection, JsonObject row) {
        if (!row.has("id")) {
            int max = 0;
            for (JsonElement e : rows(collection)) {
                JsonElement id = e.getAsJsonObject().get("id");
                if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, id.getAsInt());
                }
            }
            row.addProperty("id", max + 1);
        }
        rows(collection).add(row);
        return row;
    }

    static boolean same(JsonElement v, Object value) {
        if (v == null || v.isJsonNull() || value == null) {
            return false;
        }
        String other = value instanceof JsonElement ? ((JsonElement) value).getAsString() : String.valueOf(value);
        return v.isJsonPrimitive() && v.getAsString().equals(other);
    }

    static String str(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static int num(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? 0 : v.getAsInt();
    }

    static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    /** JSON posted as a parameter (lenient), or null */
    static JsonElement json(String text) {
        try {
            return text == null ? null : new JsonParser().parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    /** A copy as the app sees it: ids in REFS fields replaced by their rows, "_" fields left out. */
    static JsonElement out(JsonElement e) {
        return out(e, 0);
    }

    private static JsonElement out(JsonElement e, int depth) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(out(x, depth));
            }
            return a;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            if (f.getKey().startsWith("_")) {
                continue;
            }
            JsonElement v = f.getValue();
            String collection = REFS.get(f.getKey());
            if (collection != null && depth < 5) {
                v = deref(collection, v);
            }
            o.add(f.getKey(), out(v, depth + 1));
        }
        return o;
    }

    private static JsonElement deref(String collection, JsonElement v) {
        if (v.isJsonPrimitive()) {
            JsonObject row = find(collection, v);
            return row == null ? v : row;
        }
        if (v.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : v.getAsJsonArray()) {
                a.add(deref(collection, x));
            }
            return a;
        }
        return v;
    }

    /** The page asked for by page_index (1-based) and page_size; the whole list when not paged. */
    static JsonArray page(Req q, JsonArray list) {
        int index = q.pi("page_index", 0);
        int size = q.pi("page_size", 10);
        if (index < 1) {
            return list;
        }
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) {
            out.add(list.get(i));
        }
        return out;
    }

    static JsonPrimitive now() {
        return new JsonPrimitive(System.currentTimeMillis());
    }
}
