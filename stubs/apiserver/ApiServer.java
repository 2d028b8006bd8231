// Stand-in for the app's API server (and for the Twitter API and the internet probes it is checked against): keeps its data in memory.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * API calls live under /api; every answer is HTTP 200 with the outcome in STATUS_CODE, as the
 * app's callbacks read it. Requests are handled one at a time.
 */
public class ApiServer {

    static final int PAGE_SIZE = 20;

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final Map<String, JsonObject> accounts = new HashMap<>();      // by login, or provider:token
    private final Map<String, String> passwords = new HashMap<>();         // by login
    private final List<JsonObject> hotspots = new ArrayList<>();
    private final Map<String, LinkedList<JsonObject>> timelines = new HashMap<>();
    private int nextAccountId = 1;
    private long nextHotspotId = 1;
    private long nextTweetId = 1;

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        try {
            switch (ex.getRequestMethod() + " " + path) {
                case "GET /generate_204":
                    ex.sendResponseHeaders(204, -1);
                    break;
                case "GET /success/":
                    send(ex, 200, "text/html", "<html><head><title>Success</title></head><body>Success</body></html>".getBytes(StandardCharsets.UTF_8));
                    break;
                case "GET /speedtest":
                    send(ex, 200, "application/octet-stream", new byte[256 * 1024]);
                    break;
                case "POST /api/users":
                    json(ex, register(body(ex).getAsJsonObject("USER_INFO")));
                    break;
                case "POST /api/users/login":
                    json(ex, login(ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestHeaders().getFirst("X-Auth-Provider")));
                    break;
                case "POST /api/users/password":
                    boolean known = accounts.containsKey(body(ex).getAsJsonObject("USER_INFO").get("USR_LOGIN").getAsString());
                    json(ex, status(known ? 200 : 401, known ? "A password reset email was sent" : "Unknown email"));
                    break;
                case "GET /api/voucher":
                    JsonObject voucher = status(200, "OK");
                    voucher.addProperty("VOUCHER", UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.US));
                    json(ex, voucher);
                    break;
                case "GET /api/hotspots":
                    json(ex, hotspotsIn(query));
                    break;
                case "POST /api/hotspots":
                    json(ex, addHotspot(body(ex).getAsJsonObject("HOTSPOT_INFO")));
                    break;
                case "POST /api/hotspots/accounts":
                    json(ex, addHotspotAccount(body(ex)));
                    break;
                case "POST /api/scans":
                    JsonObject batchStatus = status(200, "OK");
                    batchStatus.addProperty("HOTSPOTS_CREATED", addScanned(body(ex).getAsJsonArray("SCAN_RESULTS")));
                    json(ex, batchStatus);
                    break;
                case "GET /twitter/1.1/statuses/user_timeline.json":
                    json(ex, timeline(query));
                    break;
                case "POST /twitter/1.1/statuses/update.json":
                    json(ex, tweet(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))));
                    break;
                default:
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.close();
    }

    private JsonObject register(JsonObject info) {
        String login = info.get("USR_LOGIN").getAsString();
        if (accounts.containsKey(login)) {
            return status(409, "This email is already registered");
        }
        passwords.put(login, info.remove("USR_PASSWORD").getAsString());
        return status(201, "Created", newAccount(login, info));
    }

    /** A new account: the given profile with its id and a fresh score. */
    private JsonObject newAccount(String key, JsonObject account) {
        account.addProperty("USR_ID", nextAccountId++);
        account.addProperty("USR_IS_ACTIVE", true);
        account.addProperty("CONNECTION_CREDIT", 0);
        for (String score : new String[]{"USR_POINT_NOW", "USR_POINT_TOTAL", "USR_RANK_MONTH", "USR_RANK_NOW",
                "TEAM_POINT_NOW", "TEAM_POINT_TOTAL", "TEAM_RANK_MONTH", "TEAM_RANK_NOW"}) {
            account.addProperty(score, 0);
        }
        accounts.put(key, account);
        return account;
    }

    /** Basic credentials: the account of that login and password. Bearer: the account bound to the token, made on first sight. */
    private JsonObject login(String authorization, String provider) {
        if (authorization != null && authorization.startsWith("Bearer ")) {
            String key = provider + ":" + authorization.substring(7);
            JsonObject account = accounts.get(key);
            if (account == null) {
                account = new JsonObject();
                account.addProperty("USR_LOGIN", key);
                account.addProperty("USR_IS_FROM", 1);
                newAccount(key, account);
            }
            return status(200, "OK", account);
        }
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            if (credentials.length == 2 && credentials[1].equals(passwords.get(credentials[0]))) {
                return status(200, "OK", accounts.get(credentials[0]));
            }
        }
        return status(401, "Wrong email or password");
    }

    /** The stored hotspots inside the bounds, one page at a time; pages count from 1 and PAGE 0 asks for the first. */
    private JsonObject hotspotsIn(Map<String, String> q) {
        double north = Double.parseDouble(q.get("LATITUDE_NORTH")), south = Double.parseDouble(q.get("LATITUDE_SOUTH"));
        double east = Double.parseDouble(q.get("LONGITUDE_EAST")), west = Double.parseDouble(q.get("LONGITUDE_WEST"));
        boolean showPrivate = Boolean.parseBoolean(q.get("DISPLAY_PRIVATE"));
        boolean showAccounts = Boolean.parseBoolean(q.get("DISPLAY_HOTSPOT_USER_ACCOUNTS"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : hotspots) {
            double lat = h.get("HS_LATITUDE").getAsDouble(), lng = h.get("HS_LONGITUDE").getAsDouble();
            boolean inside = lat >= south && lat <= north && (west <= east ? lng >= west && lng <= east : lng >= west || lng <= east);
            if (inside && (showPrivate || !h.get("IS_PRIVATE").getAsBoolean())) {
                JsonObject copy = h.deepCopy();
                if (!showAccounts) {
                    copy.remove("HS_ACCOUNT_USERNAME");
                    copy.remove("HS_ACCOUNT_PASSWORD");
                }
                found.add(copy);
            }
        }
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("PAGE", "0")));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            items.add(found.get(i));
        }
        JsonObject list = status(200, "OK");
        list.addProperty("CURRENT_PAGE", page);
        list.addProperty("HOTSPOT_PAGES", (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        list.add("HOTSPOTS", items);
        return list;
    }

    private JsonObject addHotspot(JsonObject hotspot) {
        hotspot.addProperty("HS_ID", nextHotspotId++);
        hotspot.addProperty("HS_STATUS", "NEW");
        // private hotspots come with the "-1" group list
        hotspot.addProperty("IS_PRIVATE", hotspot.has("HOTSPOT_GROUP_LIST") && "-1".equals(hotspot.get("HOTSPOT_GROUP_LIST").getAsString()));
        hotspots.add(hotspot);
        JsonObject answer = status(201, "Created");
        answer.add("HOTSPOT_INFO", hotspot);
        return answer;
    }

    /** The scanned networks not held yet (by BSSID) become NEW hotspots where they were scanned; returns how many. */
    private int addScanned(JsonArray batch) {
        int created = 0;
        for (JsonElement scanned : batch) {
            JsonObject scan = scanned.getAsJsonObject();
            if (hotspots.stream().noneMatch(h -> scan.get("BSSID").equals(h.get("HS_BSSID")))) {
                JsonObject info = new JsonObject();
                info.add("HS_SSID", scan.get("SSID"));
                info.add("HS_BSSID", scan.get("BSSID"));
                info.add("HS_CAPABILITIES", scan.get("CAPABILITIES"));
                info.add("HS_LATITUDE", scan.get("LATITUDE"));
                info.add("HS_LONGITUDE", scan.get("LONGITUDE"));
                addHotspot(info);
                created++;
            }
        }
        return created;
    }

    private JsonObject addHotspotAccount(JsonObject credentials) {
        long id = credentials.get("HOTSPOT_ID").getAsLong();
        for (JsonObject h : hotspots) {
            if (h.get("HS_ID").getAsLong() == id) {
                h.add("HS_ACCOUNT_USERNAME", credentials.get("USERNAME"));
                h.add("HS_ACCOUNT_PASSWORD", credentials.get("PASSWORD"));
                return status(200, "OK");
            }
        }
        return status(404, "Unknown hotspot");
    }

    /** Newest first; include_rts=false drops retweets, exclude_replies=true drops replies. */
    private JsonArray timeline(Map<String, String> q) {
        boolean retweets = !"false".equals(q.get("include_rts"));
        boolean replies = !"true".equals(q.get("exclude_replies"));
        JsonArray tweets = new JsonArray();
        for (JsonObject t : timelines.getOrDefault(q.get("screen_name"), new LinkedList<>())) {
            if ((retweets || t.get("retweeted_status").isJsonNull()) && (replies || t.get("in_reply_to_status_id").isJsonNull())) {
                tweets.add(t);
            }
        }
        return tweets;
    }

    private JsonObject tweet(Map<String, String> f) {
        SimpleDateFormat twitterDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        twitterDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject user = new JsonObject();
        user.addProperty("screen_name", f.get("screen_name"));
        user.addProperty("name", f.get("screen_name"));
        JsonObject tweet = new JsonObject();
        long id = nextTweetId++;
        tweet.addProperty("id", id);
        tweet.addProperty("id_str", String.valueOf(id));
        tweet.addProperty("text", f.get("status"));
        tweet.addProperty("created_at", twitterDate.format(new Date()));
        tweet.addProperty("in_reply_to_status_id", f.containsKey("in_reply_to_status_id") ? Long.valueOf(f.get("in_reply_to_status_id")) : null);
        tweet.add("retweeted_status", null);
        tweet.add("user", user);
        timelines.computeIfAbsent(f.get("screen_name"), k -> new LinkedList<>()).addFirst(tweet);
        return tweet;
    }

    private JsonObject status(int code, String description) {
        return status(code, description, new JsonObject());
    }

    private JsonObject status(int code, String description, JsonObject body) {
        JsonObject answer = body.deepCopy();
        answer.addProperty("STATUS_CODE", code);
        answer.addProperty("STATUS_DESCRIPTION", description);
        return answer;
    }

    private JsonObject body(HttpExchange ex) {
        return gson.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    private void json(HttpExchange ex, JsonElement answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
