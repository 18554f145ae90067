/*
 * Stand-in for the IPTV provider's server: 127.0.0.1, port of the setting macgoplus.api.url (default 8095; a free one
 * if another process has it). Answers the XOR-ed "json" form field by "mode" from stubs/iptvserver/data.json (always
 * refusing "login" and "active", the subscription check), the Xtream get_short_epg GET, and image/stream placeholders.
 */
package iptvserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class IptvServer {
    public static final int STATUS_REFUSED = 102;
    public static final String LOGIN_REFUSED = "Sign-in refused: no active subscription.";
    public static final String ACTIVATION_REFUSED = "Activation refused: no active subscription.";
    private static final String XOR_KEY = "Br1t3r0MacG0+Key"; // the app's key, from src/main/c/native-lib.c
    private static final Map<String, String> REQUESTS = new ConcurrentHashMap<>(); // mode -> last decoded request
    private static String baseUrl;
    private static JsonObject data;

    /** Starts the stand-in once per JVM; returns its URL, e.g. http://127.0.0.1:8095/. */
    public static synchronized String start() {
        String url = System.getProperty("macgoplus.api.url", "http://127.0.0.1:8095/");
        if (baseUrl == null && !url.equals(System.getProperty("iptvserver.url"))) {
            try {
                HttpServer server;
                try {
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()), 50);
                } catch (BindException e) { // another process has the port: take a free one and point the app at it
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 50);
                    url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                    System.setProperty("macgoplus.api.url", url);
                }
                System.setProperty("iptvserver.url", url);
                data = JsonParser.parseString(Files.readString(Path.of("stubs/iptvserver/data.json"))).getAsJsonObject();
                addUrls(url);
                server.createContext("/", IptvServer::handle);
                Thread starter = new Thread(server::start); // a daemon starter makes the dispatcher a daemon
                starter.setDaemon(true);
                starter.start();
                starter.join();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        baseUrl = baseUrl == null ? url : baseUrl;
        return baseUrl;
    }

    public static String serverUrl() {
        return start().replaceAll("/$", "");
    }

    public static String lastRequest(String mode) {
        return REQUESTS.get(mode);
    }

    public static void clearRequests() {
        REQUESTS.clear();
    }

    public static String xor(String text) {
        char[] out = text.toCharArray();
        for (int i = 0; i < out.length; i++) {
            out[i] ^= XOR_KEY.charAt(i % XOR_KEY.length());
        }
        return new String(out);
    }

    // image and stream URLs point back at this server; episodes are made from each season's count
    private static void addUrls(String url) {
        for (JsonElement channel : data.getAsJsonArray("live_streams")) {
            String id = text(channel.getAsJsonObject(), "stream_id");
            channel.getAsJsonObject().addProperty("stream_icon", url + "images/channel-" + id + ".png");
            channel.getAsJsonObject().addProperty("stream_url", url + "live/{user}/{pass}/" + id + ".m3u8");
        }
        for (String kind : new String[]{"movie", "series"}) {
            for (JsonElement element : data.getAsJsonArray(kind.equals("movie") ? "movies" : "series")) {
                JsonObject item = element.getAsJsonObject();
                String id = text(item, kind.equals("movie") ? "stream_id" : "series_id");
                String image = url + "images/" + kind + "-" + id;
                item.add("backdrop_path", new JsonArray());
                item.getAsJsonArray("backdrop_path").add(image + "-backdrop-1.png");
                item.addProperty("cover", image + ".png");
                item.addProperty("stream_icon", image + ".png");
                item.addProperty("stream_url", url + kind + "/{user}/{pass}/" + id + ".mp4");
                item.addProperty("id", id);
                item.addProperty("type", kind);
                JsonArray seasons = new JsonArray();
                for (int s = 1; item.has("seasons") && s <= item.getAsJsonArray("seasons").size(); s++) {
                    JsonObject season = JsonParser.parseString("{'season_number':" + s + ",'name':'Season " + s + "','episodes':[]}").getAsJsonObject();
                    for (int e = 1; e <= item.getAsJsonArray("seasons").get(s - 1).getAsInt(); e++) {
                        String episode = String.format("%s%02d%02d", id, s, e);
                        season.getAsJsonArray("episodes").add(JsonParser.parseString(String.format("{'id':'%s','episode_num':%d,'title':'%s S%02dE%02d',"
                                + "'stream_url':'%sseries/{user}/{pass}/%s.mp4'}", episode, e, text(item, "name"), s, e, url, episode)));
                    }
                    seasons.add(season);
                }
                item.add("seasons", seasons);
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Headers headers = exchange.getRequestHeaders(); // the EPG parameters may come as headers
        if (params.containsKey("json")) {
            JsonObject request;
            try {
                request = JsonParser.parseString(xor(params.get("json"))).getAsJsonObject();
            } catch (RuntimeException e) {
                reply(exchange, 400, error(400, "json not XOR-ed with the key").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String mode = String.valueOf(text(request, "mode"));
            REQUESTS.put(mode, request.toString());
            JsonElement answer = answer(mode, request);
            reply(exchange, answer == null ? 400 : 200, withAccount(answer == null ? error(400, "Unknown request") : answer, request)
                    .getBytes(StandardCharsets.UTF_8));
        } else if ("get_short_epg".equals(params.getOrDefault("action", headers.getFirst("action")))) {
            String streamId = params.getOrDefault("stream_id", headers.getFirst("stream_id"));
            reply(exchange, 200, shortEpg(streamId, System.currentTimeMillis() / 1000).toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".m3u8")) { // an HLS playlist of one empty TS segment
            reply(exchange, 200, ("#EXTM3U\n#EXT-X-TARGETDURATION:1\n#EXTINF:1,\n" + path.replaceAll(".*/|m3u8$", "")
                    + "ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".ts")) { // an MPEG-TS segment (PAT, PMT, one packet of AAC audio)
            reply(exchange, 200, Base64.getDecoder().decode("R0AAMKYA////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////AACwDQABwQAAAAHwACqxBLJHUAAwoQD/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////AAKwEgABwQAA4QDwAA/hAPAAtpvA2UdBADB8AP///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////wAAAcAANYCABSEAAQAB//FQgAH//AAAAAAAAAAA//FQgAH//AAAAAAAAAAA//FQgAH//AAAAAAAAAAA"));
        } else if (path.startsWith("/images/")) { // a solid image per kind (channel, movie, series, backdrop) beside data.json
            String kind = path.contains("-backdrop-") ? "backdrop" : path.replaceAll("/images/|-.*", "");
            reply(exchange, 200, Files.readAllBytes(Path.of("stubs/iptvserver/" + kind + ".png")));
        } else { // other streams: a 1x1 PNG
            reply(exchange, 200, Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="));
        }
    }

    private static JsonElement answer(String mode, JsonObject request) {
        if ("login".equals(mode) || "active".equals(mode)) {
            return error(STATUS_REFUSED, "login".equals(mode) ? LOGIN_REFUSED : ACTIVATION_REFUSED);
        } else if ("channels".equals(mode)) {
            return data.get("live_categories");
        } else if ("packages".equals(mode)) {
            return data.get("live_streams");
        } else if ("movie_info".equals(mode)) {
            return filter(items("movies", null), "stream_id", text(request, "movie_id"));
        } else if ("series_info".equals(mode)) {
            for (JsonElement series : filter(data.getAsJsonArray("series"), "series_id", text(request, "series_id"))) {
                JsonObject info = series.getAsJsonObject().deepCopy();
                info.add("info", series);
                return info;
            }
            return null;
        } else if ("trends".equals(mode)) {
            JsonArray trends = items("movies", mode);
            trends.addAll(items("series", mode));
            return trends;
        }
        // the Movies/Series screens' modes: the mode's categories, or with catid the items of that category
        String kind = mode.startsWith("series") ? "series" : "movies";
        JsonArray items = items(kind, mode.endsWith("_cat") ? null : mode);
        String catid = text(request, "catid");
        if (items.size() == 0) {
            return null;
        } else if (catid != null || mode.endsWith("_latest")) {
            return filter(items, "category_id", catid);
        }
        JsonArray categories = new JsonArray();
        for (JsonElement category : data.getAsJsonObject("categories").getAsJsonArray(kind)) {
            if (items.toString().contains("\"category_id\":" + category.getAsJsonObject().get("category_id"))) {
                categories.add(category);
            }
        }
        return categories;
    }

    private static JsonArray items(String kind, String mode) {
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(kind)) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            if (mode == null || item.getAsJsonArray("in").contains(new JsonPrimitive(mode))) {
                item.remove("seasons");
                items.add(item);
            }
        }
        return items;
    }

    private static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            if (value == null || value.equals(text(item.getAsJsonObject(), field))) {
                out.add(item);
            }
        }
        return out;
    }

    // movie and episode URLs come complete: the request's user/pass (the code for code accounts)
    private static String withAccount(JsonElement answer, JsonObject request) {
        String user = text(request, "user"), pass = text(request, "pass");
        if (user == null) {
            user = pass = text(request, "code");
        }
        return "packages".equals(text(request, "mode")) ? answer.toString() // the app fills in live URLs
                : answer.toString().replace("{user}", String.valueOf(user)).replace("{pass}", String.valueOf(pass));
    }

    // the channel's next four programmes, the first on air since the last half hour
    private static JsonObject shortEpg(String streamId, long now) {
        JsonArray listings = new JsonArray();
        JsonArray programmes = streamId == null ? null : data.getAsJsonObject("epg").getAsJsonArray(streamId);
        long start = now - now % 1800;
        for (int i = 0; programmes != null && i < 4; i++) {
            JsonArray programme = programmes.get(i % programmes.size()).getAsJsonArray();
            JsonObject listing = new JsonObject();
            listing.addProperty("title", Base64.getEncoder().encodeToString(programme.get(0).getAsString().getBytes(StandardCharsets.UTF_8)));
            listing.addProperty("start_timestamp", String.valueOf(start));
            start += programme.get(1).getAsLong() * 60;
            listing.addProperty("stop_timestamp", String.valueOf(start));
            listings.add(listing);
        }
        JsonObject answer = new JsonObject();
        answer.add("epg_listings", listings);
        return answer;
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static JsonElement error(int status, String message) {
        return JsonParser.parseString("{'status':" + status + ",'message':'" + message + "'}");
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            String[] nameValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
