// Stand-in for the app's backend (the PHP endpoints Service.APIService names), for running and
// testing the app on this machine. It is not the real server: it answers every endpoint the app's
// Data class calls from the seed in stubs/seed.json and keeps what the app posts (likes, votes,
// the ad view count, users, messages) in memory. It listens on 127.0.0.1 only and serves the
// placeholder images in stubs/img at /img/<name>.png.
//
// Alone: java -cp <classes>:<gson jar> backend.StubServer [port]   (default: the port of the string
// resource server_url in src/main/res/values/strings.xml; -Dstub.root=<project dir> if run elsewhere)

package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.Charset;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;

public class StubServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** Endpoints whose form posts are kept for posted(). */
    private static final List<String> UPDATES = Arrays.asList("setInfo", "updateInfo", "sendMessage",
            "setRate", "setAdvViewCount", "updateEduLikes");
    private static final Pattern IMAGE_NAME = Pattern.compile("[A-Za-z0-9_-]+\\.png");

    private static StubServer running;

    private final File root;
    private final int port;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    // state, guarded by this
    private JsonObject seed;
    private int viewCount;
    private final Map<Integer, Map<String, Float>> votes = new HashMap<Integer, Map<String, Float>>();
    private final Map<String, Map<String, String>> users = new LinkedHashMap<String, Map<String, String>>();
    private final List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
    private final Map<String, List<Map<String, String>>> posts = new HashMap<String, List<Map<String, String>>>();
    // requests being answered, and when the last one was
    private final AtomicInteger open = new AtomicInteger();
    private volatile long lastAnswered;

    /** Thrown for a request the real server would refuse; answered with 400 and the message. */
    private static class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    // ---------------------------------------------------------------- life cycle

    /** Starts the server once per JVM (port 0 picks a free port); a repeated call returns it. */
    public static synchronized StubServer start(int port) {
        if (running != null) {
            if (port == running.port || port == 0) {
                return running;
            }
            throw new IllegalStateException("stub server already running on port " + running.port);
        }
        try {
            running = new StubServer(projectRoot(), port);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start stub server on port " + port, e);
        }
        return running;
    }

    private StubServer(File root, int port) throws IOException {
        this.root = root;
        reset();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.port = http.getAddress().getPort();
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public void stop() {
        synchronized (StubServer.class) {
            if (running == this) {
                running = null;
            }
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() { return "http://127.0.0.1:" + port + "/"; }

    /** Reloads the seed and forgets everything posted since. */
    public synchronized void reset() {
        File file = new File(root, "stubs/seed.json");
        try (Reader in = new InputStreamReader(new FileInputStream(file), UTF8)) {
            seed = gson.fromJson(in, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + file, e);
        }
        viewCount = seed.has("adv_view_count") ? seed.get("adv_view_count").getAsInt() : 0;
        votes.clear();
        users.clear();
        messages.clear();
        posts.clear();
    }

    /** The form posts received on one update endpoint ("setRate" or "setRate.php"), oldest first. */
    public synchronized List<Map<String, String>> posted(String endpoint) {
        String name = endpoint.replaceFirst("^/", "").replaceFirst("\\.php$", "");
        return new ArrayList<Map<String, String>>(posts.containsKey(name) ? posts.get(name)
                : Collections.<Map<String, String>>emptyList());
    }

    /** True when no request is open and none was answered in the last millis. */
    public boolean quietFor(long millis) {
        return open.get() == 0 && System.currentTimeMillis() - lastAnswered >= millis;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        StubServer server = start(port);
        System.out.println("Stand-in backend for the app listening at " + server.baseUrl()
                + " (seed " + new File(server.root, "stubs/seed.json").getAbsolutePath() + ")");
    }

    /** The port of the app's one server setting, the string resource server_url. */
    public static int configuredPort() {
        File file = new File(projectRoot(), "src/main/res/values/strings.xml");
        try (InputStream in = new FileInputStream(file)) {
            Matcher m = Pattern.compile("<string\\s+name=\"server_url\"[^>]*>\\s*([^<]*?)\\s*</string>")
                    .matcher(new String(readAll(in), UTF8));
            if (!m.find()) {
                throw new IllegalStateException("no server_url in " + file);
            }
            URL url = new URL(m.group(1));
            return url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + file, e);
        }
    }

    /** The project dir: -Dstub.root, else the working dir or the nearest parent holding stubs/seed.json. */
    private static File projectRoot() {
        String prop = System.getProperty("stub.root", "");
        if (!prop.isEmpty()) {
            return new File(prop).getAbsoluteFile();
        }
        File start = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File dir = start; dir != null; dir = dir.getParentFile()) {
            if (new File(dir, "stubs/seed.json").isFile()) {
                return dir;
            }
        }
        return start;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        open.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/img/")) {
                serveImage(ex, path.substring(5), method);
                return;
            }
            if (!path.endsWith(".php") || path.indexOf('/', 1) >= 0) {
                sendJson(ex, 404, error("no such endpoint: " + path));
                return;
            }
            if (!"POST".equals(method)) {
                sendJson(ex, 405, error("POST only"));
                return;
            }
            String name = path.substring(1, path.length() - 4);
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(readAll(ex.getRequestBody()), UTF8)));
            JsonElement answer;
            try {
                answer = answer(name, form);
            } catch (BadRequest e) {
                sendJson(ex, 400, error(e.getMessage()));
                return;
            }
            sendJson(ex, answer == null ? 404 : 200, answer == null ? error("no such endpoint: " + path) : answer);
        } catch (RuntimeException e) {
            sendJson(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
            lastAnswered = System.currentTimeMillis();
            open.decrementAndGet();
        }
    }

    private void serveImage(HttpExchange ex, String name, String method) throws IOException {
        File file = new File(root, "stubs/img/" + name);
        if (!IMAGE_NAME.matcher(name).matches() || !file.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF8));
        } else if (!"GET".equals(method) && !"HEAD".equals(method)) {
            send(ex, 405, "text/plain; charset=utf-8", "GET only".getBytes(UTF8));
        } else {
            byte[] bytes;
            try (InputStream in = new FileInputStream(file)) {
                bytes = readAll(in);
            }
            send(ex, 200, "image/png", "HEAD".equals(method) ? null : bytes);
        }
    }

    private void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(UTF8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new LinkedHashMap<String, String>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException e) {
                throw new BadRequest("bad form encoding: " + pair);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- endpoints

    /** The JSON answer of one endpoint, or null for an unknown one. */
    private synchronized JsonElement answer(String name, Map<String, String> f) {
        if (UPDATES.contains(name)) {
            List<Map<String, String>> list = posts.get(name);
            if (list == null) {
                posts.put(name, list = new ArrayList<Map<String, String>>());
            }
            list.add(Collections.unmodifiableMap(new LinkedHashMap<String, String>(f)));
        }
        String word = f.get("word");
        switch (name) {
            case "getSlider":
                return out(select("slider", null, null));
            case "getChoosenHeader": {
                JsonObject header = currentContest();
                if (header == null) {
                    return new JsonArray();
                }
                JsonObject copy = copy(header);
                int total = 0;
                for (JsonObject shot : contestShots(header)) {
                    total += shot.get("votes").getAsInt();
                }
                copy.addProperty("votes", total);
                return out(Collections.singletonList(copy));
            }
            case "getChoosenShot": {
                JsonObject header = currentContest();
                return out(header == null ? new ArrayList<JsonObject>() : contestShots(header));
            }
            case "getWinners":
                return out(select("winners", null, null));
            case "getAdv":
                return out(select("ads", null, null));
            case "getAdvViewCount": {
                JsonObject count = new JsonObject();
                count.addProperty("view_count", viewCount);
                return out(Collections.singletonList(count));
            }
            case "setAdvViewCount": {
                int n = intField(f, "view_count", null);
                if (n < 0) {
                    throw new BadRequest("view_count must not be negative");
                }
                viewCount = n;
                return ok("view_count", n);
            }
            case "getEducation":
                return out(from(select("education", new String[]{"category", str(intField(f, "category", null))},
                        word, "topic", "description"), intField(f, "totalCount", 0)));
            case "getAllEducation":
                return out(from(select("education", null, word, "topic", "description"), intField(f, "totalCount", 0)));
            case "getEducationDes":
                return out(select("education", new String[]{"id", str(intField(f, "id", null))}, null));
            case "updateEduLikes":
                return addLikes("education", f);
            case "getPhotos":
                return out(from(select("photos", null, null), intField(f, "totalCount", 0)));
            case "SearchPhotos":
                return out(select("photos", null, word, "topic", "description"));
            case "getGallery":
                return out(select("gallery", new String[]{"photo_id", str(intField(f, "photo_id", null))}, null));
            case "getEvents":
                return out(select("events", null, null));
            case "SearchEvents":
                return out(select("events", null, word, "topic", "des", "source"));
            case "getCompanyList":
                return out(select("companies", new String[]{"cat", str(intField(f, "cat", null))}, null));
            case "SearchCompany":
            case "SearchCompany2": {
                int cat = intField(f, "cat", 0);
                String state = "SearchCompany2".equals(name) ? f.get("state") : null;
                return out(select("companies", new String[]{"cat", cat > 0 ? str(cat) : null, "state", state},
                        word, "name", "products", "city", "state", "description"));
            }
            case "getCompanyImages":
                return out(select("company_images", new String[]{"c_id", str(intField(f, "c_id", null))}, null));
            case "setInfo":
            case "updateInfo": {
                String email = text(f, "email");
                boolean known = users.containsKey(email);
                users.put(email, fields(f, "name", "email", "phone", "activity"));
                return ok("user", known ? "updated" : "added");
            }
            case "sendMessage":
                text(f, "des");
                messages.add(fields(f, "name", "phone", "email", "subject", "des"));
                return ok("messages", messages.size());
            case "setRate":
                return setRate(f);
            case "checkVotes":
                return out(checkVotes());
            default:
                return null;
        }
    }

    private JsonElement setRate(Map<String, String> f) {
        int postId = intField(f, "post_id", null);
        String user = text(f, "username");
        float rate;
        try {
            rate = Float.parseFloat(text(f, "userRate"));
        } catch (NumberFormatException e) {
            throw new BadRequest("userRate is not a number");
        }
        if (!(rate >= 0f && rate <= 5f)) {
            throw new BadRequest("userRate must be between 0 and 5");
        }
        JsonObject shot = find("shots", postId);
        if (shot == null) {
            throw new BadRequest("no shot " + postId);
        }
        if (shot.get("active").getAsInt() <= 0) {
            throw new BadRequest("voting for shot " + postId + " is over");
        }
        Map<String, Float> byUser = votes.get(postId);
        if (byUser == null) {
            votes.put(postId, byUser = new LinkedHashMap<String, Float>());
        }
        byUser.put(user, rate);
        return ok("votes", byUser.size());
    }

    /**
     * Sets every voted shot's rate to the average of its stored votes and votes to their number,
     * and returns those shots.
     */
    private List<JsonObject> checkVotes() {
        List<JsonObject> recounted = new ArrayList<JsonObject>();
        for (JsonElement e : seed.getAsJsonArray("shots")) {
            JsonObject shot = e.getAsJsonObject();
            Map<String, Float> byUser = votes.get(shot.get("id").getAsInt());
            if (byUser == null || byUser.isEmpty()) {
                continue;
            }
            float sum = 0f;
            for (Float r : byUser.values()) {
                sum += r;
            }
            shot.addProperty("rate", sum / byUser.size());
            shot.addProperty("votes", byUser.size());
            recounted.add(shot);
        }
        return recounted;
    }

    private JsonElement addLikes(String list, Map<String, String> f) {
        int id = intField(f, "id", null);
        int delta = Integer.signum(intField(f, "userLike", null));
        JsonObject item = find(list, id);
        if (item == null) {
            throw new BadRequest("no entry " + id);
        }
        int likes = Math.max(0, (item.has("likes") ? item.get("likes").getAsInt() : 0) + delta);
        item.addProperty("likes", likes);
        return ok("likes", likes);
    }

    // ---------------------------------------------------------------- data helpers

    /** The running contest: the first header with active > 0, else the first header. */
    private JsonObject currentContest() {
        List<JsonObject> headers = select("header", null, null);
        for (JsonObject h : headers) {
            if (h.get("active").getAsInt() > 0) {
                return h;
            }
        }
        return headers.isEmpty() ? null : headers.get(0);
    }

    private List<JsonObject> contestShots(JsonObject header) {
        return select("shots", new String[]{"contest", header.get("id").getAsString()}, null);
    }

    private JsonObject find(String list, int id) {
        List<JsonObject> hits = select(list, new String[]{"id", str(id)}, null);
        return hits.isEmpty() ? null : hits.get(0);
    }

    /**
     * The seed items of one list (live objects) whose fields equal the given key/value pairs (a null
     * or empty value is no condition) and, for a non-empty word, contain it in one of the fields.
     */
    private List<JsonObject> select(String list, String[] equal, String word, String... fields) {
        List<JsonObject> hits = new ArrayList<JsonObject>();
        JsonArray items = seed.has(list) ? seed.getAsJsonArray(list) : new JsonArray();
        String needle = normalize(word);
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            boolean keep = true;
            for (int i = 0; equal != null && i + 1 < equal.length && keep; i += 2) {
                String want = equal[i + 1];
                if (want != null && !want.trim().isEmpty()) {
                    keep = item.has(equal[i]) && item.get(equal[i]).getAsString().equals(want.trim());
                }
            }
            if (keep && !needle.isEmpty()) {
                keep = false;
                for (String field : fields) {
                    if (item.has(field) && normalize(item.get(field).getAsString()).contains(needle)) {
                        keep = true;
                        break;
                    }
                }
            }
            if (keep) {
                hits.add(item);
            }
        }
        return hits;
    }

    /** Lower case, Arabic yeh and kaf as their Persian forms, trimmed; null is "". */
    private static String normalize(String s) {
        return s == null ? "" : s.replace('\u064A', '\u06CC').replace('\u0643', '\u06A9').toLowerCase(Locale.ROOT).trim();
    }

    private static List<JsonObject> from(List<JsonObject> items, int offset) {
        return items.subList(Math.min(Math.max(offset, 0), items.size()), items.size());
    }

    /** Copies for the answer, with relative img/url/link paths made absolute on this server. */
    private JsonArray out(List<JsonObject> items) {
        JsonArray answer = new JsonArray();
        for (JsonObject item : items) {
            JsonObject copy = copy(item);
            for (String key : new String[]{"img", "url", "link"}) {
                if (copy.has(key) && copy.get(key).isJsonPrimitive()) {
                    String value = copy.get(key).getAsString();
                    if (!value.isEmpty() && !value.startsWith("http")) {
                        copy.addProperty(key, baseUrl() + value.replaceFirst("^/+", ""));
                    }
                }
            }
            answer.add(copy);
        }
        return answer;
    }

    private static JsonObject copy(JsonObject item) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : item.entrySet()) {
            copy.add(e.getKey(), e.getValue());
        }
        return copy;
    }

    private static int intField(Map<String, String> f, String key, Integer absent) {
        String value = f.get(key);
        if (value == null || value.trim().isEmpty()) {
            if (absent == null) {
                throw new BadRequest("missing field " + key);
            }
            return absent;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("field " + key + " is not a whole number: " + value);
        }
    }

    private static String text(Map<String, String> f, String key) {
        String value = f.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new BadRequest("missing field " + key);
        }
        return value.trim();
    }

    private static String str(int n) {
        return String.valueOf(n);
    }

    private static Map<String, String> fields(Map<String, String> f, String... keys) {
        Map<String, String> kept = new LinkedHashMap<String, String>();
        for (String key : keys) {
            kept.put(key, f.containsKey(key) ? f.get(key) : "");
        }
        return kept;
    }

    private JsonObject ok(String key, Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "ok");
        o.add(key, gson.toJsonTree(value));
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "error");
        o.addProperty("message", message);
        return o;
    }
}
