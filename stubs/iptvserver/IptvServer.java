/*
 * Stand-in for the IPTV provider's server that the app talks to (its real address and data are not part of this
 * project). A small HTTP server on 127.0.0.1 that speaks the app's protocol:
 *   - POST <api url> with the form field "json" = the request JSON XOR-ed with the app's key (DecInterceptor);
 *     the request's "mode" picks the answer, computed from the data file stubs/iptvserver/data.json and the
 *     request's other fields (catid, series_id, movie_id). "login" and "active" (the app's subscription check)
 *     are always refused: {"status":102,"message":...}.
 *   - GET .../player_api.php?username=&password=&action=get_short_epg&stream_id=[&limit=] (Xtream-style EPG,
 *     base64 titles; the parameters are also read from request headers), programmes laid out around now.
 *   - Movie and episode stream URLs come back with the requesting account's user/pass; live ones keep the
 *     {user}/{pass} placeholders the app fills in.
 *   - GET /images/*, /live/*, /movie/*, /series/*, /timeshift/*: tiny placeholders for the URLs in the data.
 * Port: from the System property "macgoplus.api.url" (the API URL the app uses), default http://127.0.0.1:8095/.
 */
package iptvserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IptvServer {

    /** The setting both the app (native getValue()) and the stand-in read; the port comes from it. */
    public static final String API_URL_PROPERTY = "macgoplus.api.url";
    public static final String DEFAULT_API_URL = "http://127.0.0.1:8095/";
    /** Optional path of another data file. */
    public static final String DATA_PROPERTY = "macgoplus.server.data";
    /** The key DecInterceptor.getKeyValue() returns (src/main/c/native-lib.c). */
    static final String XOR_KEY = "Br1t3r0MacG0+Key";

    public static final int STATUS_REFUSED = 102;
    public static final String LOGIN_REFUSED =
            "Sign-in refused: this account has no active subscription on this server.";
    public static final String ACTIVATION_REFUSED =
            "Activation refused: this code has no active subscription on this server.";

    private static final String MARKER = "macgoplus iptv server stand-in";
    private static final String PNG_1X1 =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final List<JsonObject> REQUESTS = new ArrayList<>();

    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static JsonObject data;

    private IptvServer() {
    }

    /** Starts the stand-in once (later calls, also from another class loader, find it running); returns its URL. */
    public static synchronized String start() {
        if (baseUrl != null) {
            return baseUrl;
        }
        int port = port();
        String url = "http://127.0.0.1:" + port + "/";
        data = loadData(url);
        try {
            HttpServer created = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            created.createContext("/", IptvServer::handle);
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "iptv-stand-in");
                thread.setDaemon(true);
                return thread;
            });
            created.setExecutor(executor);
            // the dispatcher thread inherits the daemon flag: a daemon starter keeps it from holding the JVM open
            Thread starter = new Thread(created::start, "iptv-stand-in-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = created;
        } catch (BindException e) {
            if (!isStandInAt(url)) {
                throw new IllegalStateException("port " + port + " is taken by something else", e);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("cannot start the server stand-in on port " + port, e);
        }
        baseUrl = url;
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        baseUrl = null;
    }

    /** The port of the API URL setting (System property macgoplus.api.url), 8095 by default. */
    public static int port() {
        String url = System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL);
        int port = URI.create(url.trim()).getPort();
        return port > 0 ? port : 8095;
    }

    public static String baseUrl() {
        return start();
    }

    /** The EPG URL a signed-in account has saved (Xtream player_api.php of this server). */
    public static String epgUrl() {
        return start() + "player_api.php";
    }

    /** The server URL a signed-in account has saved (streams and timeshift), without the trailing slash. */
    public static String serverUrl() {
        String url = start();
        return url.substring(0, url.length() - 1);
    }

    /** The decoded request JSON texts received so far (oldest first). */
    public static List<String> requests() {
        List<String> texts = new ArrayList<>();
        synchronized (REQUESTS) {
            for (JsonObject request : REQUESTS) {
                texts.add(GSON.toJson(request));
            }
        }
        return texts;
    }

    /** The last decoded request JSON text with this mode, or null. */
    public static String lastRequest(String mode) {
        synchronized (REQUESTS) {
            for (int i = REQUESTS.size() - 1; i >= 0; i--) {
                if (mode.equals(string(REQUESTS.get(i), "mode"))) {
                    return GSON.toJson(REQUESTS.get(i));
                }
            }
        }
        return null;
    }

    public static void clearRequests() {
        synchronized (REQUESTS) {
            REQUESTS.clear();
        }
    }

    /** XOR char by char with the app's key; its own inverse. */
    public static String xor(String text) {
        char[] out = new char[text.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = (char) (text.charAt(i) ^ XOR_KEY.charAt(i % XOR_KEY.length()));
        }
        return new String(out);
    }

    /** Runs the stand-in until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("IPTV server stand-in at " + start());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------------- HTTP

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                Map<String, String> fields = form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                fields.forEach(query::putIfAbsent);
                answerMode(exchange, query.get("json"));
            } else if (query.containsKey("action") || exchange.getRequestHeaders().containsKey("action")) {
                // the Xtream parameters, also accepted as request headers
                for (String name : new String[]{"username", "password", "action", "stream_id", "limit"}) {
                    String header = exchange.getRequestHeaders().getFirst(name);
                    if (header != null) {
                        query.putIfAbsent(name, header);
                    }
                }
                answerPlayerApi(exchange, query);
            } else if (path.equals("/") || path.equals("/status")) {
                send(exchange, 200, "text/plain", MARKER.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", Base64.getDecoder().decode(PNG_1X1));
            } else if (path.startsWith("/live/") || path.startsWith("/movie/") || path.startsWith("/series/")
                    || path.startsWith("/timeshift/")) {
                answerStream(exchange, path);
            } else {
                sendJson(exchange, 404, error(404, "Not found: " + path));
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 500, error(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void answerMode(HttpExchange exchange, String encoded) throws IOException {
        JsonObject request;
        try {
            request = JsonParser.parseString(xor(encoded)).getAsJsonObject();
        } catch (RuntimeException e) {
            sendJson(exchange, 400, error(400, "The json field is missing or not encoded with the app's key"));
            return;
        }
        synchronized (REQUESTS) {
            REQUESTS.add(request);
        }
        String mode = string(request, "mode");
        JsonElement answer = answer(mode == null ? "" : mode, request);
        if (answer == null) {
            sendJson(exchange, 400, error(400, "Unknown mode: " + mode));
        } else if ("packages".equals(mode)) {
            sendJson(exchange, 200, answer); // live stream URLs keep {user}/{pass}: the app fills them in
        } else {
            sendJson(exchange, 200, withAccount(answer, request));
        }
    }

    /** VOD stream URLs are handed out complete: {user}/{pass} of the requesting account (the code for code accounts). */
    private static JsonElement withAccount(JsonElement answer, JsonObject request) {
        String user = string(request, "user");
        String pass = string(request, "pass");
        if (isEmpty(user)) {
            user = string(request, "code");
            pass = user;
        }
        String text = GSON.toJson(answer)
                .replace("{user}", URLEncoder.encode(user == null ? "" : user, StandardCharsets.UTF_8))
                .replace("{pass}", URLEncoder.encode(pass == null ? "" : pass, StandardCharsets.UTF_8));
        return JsonParser.parseString(text);
    }

    /** The answer to one request (without the data file's bookkeeping fields), or null for an unknown mode. */
    static JsonElement answer(String mode, JsonObject request) {
        JsonElement answer = rawAnswer(mode, request);
        return answer == null ? null : withoutBookkeeping(answer.deepCopy());
    }

    private static JsonElement withoutBookkeeping(JsonElement answer) {
        JsonArray items = answer.isJsonArray() ? answer.getAsJsonArray() : new JsonArray();
        if (answer.isJsonObject()) {
            items.add(answer);
        }
        for (JsonElement item : items) {
            if (item.isJsonObject()) {
                for (String field : new String[]{"sections", "latest", "featured"}) {
                    item.getAsJsonObject().remove(field);
                }
                if (answer.isJsonArray()) {
                    item.getAsJsonObject().remove("info");
                    item.getAsJsonObject().remove("seasons");
                }
            }
        }
        return answer;
    }

    private static JsonElement rawAnswer(String mode, JsonObject request) {
        switch (mode) {
            case "login":
                return error(STATUS_REFUSED, LOGIN_REFUSED);
            case "active":
                return error(STATUS_REFUSED, ACTIVATION_REFUSED);
            case "channels":
                return array("live_categories");
            case "packages": {
                String categoryId = categoryId(request);
                return categoryId == null ? array("live_streams") : filter(array("live_streams"), "category_id", categoryId);
            }
            case "movies_latest":
                return filter(array("movies"), "latest", "true");
            case "series_latest":
                return filter(array("series"), "latest", "true");
            case "trends":
                return trends();
            case "home_slides":
                return filter(array("movies"), "featured", "true");
            case "movie_info":
                return filter(array("movies"), "id", string(request, "movie_id"));
            case "series_info":
                return seriesInfo(string(request, "series_id"));
            default:
                return section(mode, request);
        }
    }

    /** Movies and series screens: a mode's categories, or with catid the items of that category. */
    private static JsonElement section(String mode, JsonObject request) {
        JsonObject sections = data.getAsJsonObject("sections");
        if (!sections.has(mode)) {
            return null;
        }
        JsonObject section = sections.getAsJsonObject(mode);
        String kind = section.get("items").getAsString();
        boolean all = section.has("all") && section.get("all").getAsBoolean();
        JsonArray items = new JsonArray();
        for (JsonElement item : array(kind)) {
            if (all || contains(item.getAsJsonObject().getAsJsonArray("sections"), mode)) {
                items.add(item);
            }
        }
        String categoryId = categoryId(request);
        if (categoryId != null) {
            return filter(items, "category_id", categoryId);
        }
        JsonArray categories = new JsonArray();
        for (JsonElement category : array(section.get("categories").getAsString())) {
            String id = string(category.getAsJsonObject(), "category_id");
            if (filter(items, "category_id", id).size() > 0) {
                categories.add(category);
            }
        }
        return categories;
    }

    private static JsonElement trends() {
        JsonArray trends = new JsonArray();
        for (JsonElement entry : array("trends")) {
            String type = string(entry.getAsJsonObject(), "type");
            String id = string(entry.getAsJsonObject(), "id");
            JsonElement item = find("movie".equals(type) ? array("movies") : array("series"), "id", id, null);
            if (item != null) {
                JsonObject trend = item.getAsJsonObject().deepCopy();
                trend.addProperty("type", type);
                trends.add(trend);
            }
        }
        return trends;
    }

    private static JsonElement seriesInfo(String seriesId) {
        JsonElement series = find(array("series"), "id", seriesId, null);
        if (series == null) {
            return error(404, "No series with id " + seriesId);
        }
        JsonObject info = new JsonObject();
        info.add("info", series.getAsJsonObject().get("info"));
        info.add("seasons", series.getAsJsonObject().get("seasons"));
        return info;
    }

    // ----------------------------------------------------------------------------------------- EPG (Xtream)

    private static void answerPlayerApi(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (isEmpty(query.get("username")) || isEmpty(query.get("password"))) {
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("auth", 0);
            JsonObject answer = new JsonObject();
            answer.add("user_info", userInfo);
            sendJson(exchange, 200, answer);
            return;
        }
        if (!"get_short_epg".equals(query.get("action"))) {
            sendJson(exchange, 400, error(400, "Unknown action: " + query.get("action")));
            return;
        }
        int limit = 4;
        try {
            limit = Integer.parseInt(query.getOrDefault("limit", "4"));
        } catch (NumberFormatException ignored) {
        }
        sendJson(exchange, 200, shortEpg(query.get("stream_id"), limit, System.currentTimeMillis() / 1000));
    }

    /** The channel's programmes repeat all day; the answer starts with the one on air at {@code now}. */
    static JsonObject shortEpg(String streamId, int limit, long now) {
        JsonArray listings = new JsonArray();
        JsonObject epg = data.getAsJsonObject("epg");
        JsonArray programmes = streamId != null && epg.has(streamId) ? epg.getAsJsonArray(streamId) : new JsonArray();
        long cycle = 0;
        for (JsonElement programme : programmes) {
            cycle += programme.getAsJsonObject().get("minutes").getAsLong() * 60;
        }
        if (cycle > 0) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone(data.get("timezone").getAsString()));
            long start = now - (now % cycle);
            int index = 0;
            Base64.Encoder base64 = Base64.getEncoder();
            while (listings.size() < limit) {
                JsonObject programme = programmes.get(index % programmes.size()).getAsJsonObject();
                long end = start + programme.get("minutes").getAsLong() * 60;
                if (end > now) {
                    JsonObject listing = new JsonObject();
                    listing.addProperty("id", streamId + "-" + start);
                    listing.addProperty("epg_id", streamId);
                    listing.addProperty("title", base64.encodeToString(programme.get("title").getAsString().getBytes(StandardCharsets.UTF_8)));
                    listing.addProperty("lang", "en");
                    listing.addProperty("start", format.format(new Date(start * 1000)));
                    listing.addProperty("end", format.format(new Date(end * 1000)));
                    listing.addProperty("description", base64.encodeToString(programme.get("description").getAsString().getBytes(StandardCharsets.UTF_8)));
                    listing.addProperty("channel_id", streamId);
                    listing.addProperty("start_timestamp", String.valueOf(start));
                    listing.addProperty("stop_timestamp", String.valueOf(end));
                    listings.add(listing);
                }
                start = end;
                index++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("epg_listings", listings);
        return answer;
    }

    // -------------------------------------------------------------------------------------------- streams

    private static void answerStream(HttpExchange exchange, String path) throws IOException {
        if (path.endsWith(".m3u8")) {
            String segment = path.substring(path.lastIndexOf('/') + 1).replace(".m3u8", ".ts");
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:1.0,\n" + segment + "\n#EXT-X-ENDLIST\n";
            send(exchange, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
            return;
        }
        // a few MPEG-TS null packets: a valid, empty transport stream
        byte[] ts = new byte[188 * 8];
        for (int p = 0; p < 8; p++) {
            int o = p * 188;
            ts[o] = 0x47;
            ts[o + 1] = 0x1F;
            ts[o + 2] = (byte) 0xFF;
            ts[o + 3] = 0x10;
            for (int i = 4; i < 188; i++) {
                ts[o + i] = (byte) 0xFF;
            }
        }
        send(exchange, 200, "video/mp2t", ts);
    }

    // -------------------------------------------------------------------------------------------- data

    private static JsonObject loadData(String url) {
        String text = null;
        String path = System.getProperty(DATA_PROPERTY);
        try {
            if (path != null) {
                text = Files.readString(new File(path).toPath());
            } else {
                File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
                for (int up = 0; dir != null && up < 4 && text == null; up++, dir = dir.getParentFile()) {
                    File file = new File(dir, "stubs/iptvserver/data.json");
                    if (file.isFile()) {
                        text = Files.readString(file.toPath());
                    }
                }
                if (text == null) {
                    try (InputStream in = IptvServer.class.getResourceAsStream("/iptvserver/data.json")) {
                        if (in != null) {
                            text = new String(readAll(in), StandardCharsets.UTF_8);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the stand-in's data file", e);
        }
        if (text == null) {
            throw new IllegalStateException("stubs/iptvserver/data.json not found (or set -D" + DATA_PROPERTY + ")");
        }
        // URLs in the data point back at this server
        return JsonParser.parseString(text.replace("{base}", url)).getAsJsonObject();
    }

    private static JsonArray array(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    private static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            if (value != null && value.equals(string(item.getAsJsonObject(), field))) {
                out.add(item);
            }
        }
        return out;
    }

    private static JsonElement find(JsonArray items, String field, String value, String notFound) {
        JsonArray found = filter(items, field, value);
        if (found.size() > 0) {
            return found.get(0);
        }
        return notFound == null ? null : error(404, notFound);
    }

    private static boolean contains(JsonArray values, String value) {
        if (values != null) {
            for (JsonElement element : values) {
                if (value.equals(element.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String categoryId(JsonObject request) {
        for (String name : new String[]{"catid", "category_id", "cat_id"}) {
            String value = string(request, name);
            if (!isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null
                : element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static JsonObject error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    // -------------------------------------------------------------------------------------------- plumbing

    private static Map<String, String> form(String raw) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return fields;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int code, JsonElement body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static boolean isStandInAt(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "status").openConnection();
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8).contains(MARKER);
            }
        } catch (IOException e) {
            return false;
        }
    }
}
