// Stand-in for the game's servers: the game server (home, stats, daily quest, story, config and
// query-file calls, files under docs/), the log server, the story host, the image hosts, the
// short-link service, Facebook's Graph API (profiles and friends the SDK asks for), the shop server
// and the notification server. It listens on 127.0.0.1 on the
// ports the code names (http 8080, https 8443 and 443) and answers each call from the request, its
// in-memory state and the files in stubs/standin/files/.
package standin.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private static final String FILES = "stubs/standin/files/";
    // Made by build/cert.sh for the names in build/hosts; never committed.
    private static final String KEYSTORE = "target/standin.p12";
    private static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");
    private static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();
    private static final String STATE_KEY = "standin.server.state";
    private static final String JSON = "application/json; charset=utf-8";

    private StandInServer() {
    }

    public static void main(String[] args) {
        start();
    }

    /**
     * Starts the servers once per JVM. Every Robolectric sandbox loads this class anew, so the state
     * is kept in JDK collections in the system properties, where each copy of the class finds it.
     */
    public static void start() {
        Map<String, Object> state = state();
        synchronized (state) {
            if (state.containsKey("servers")) return;
            try {
                SSLContext ssl = SSLContext.getInstance("TLS");
                KeyStore keys = KeyStore.getInstance("PKCS12");
                InputStream in = new FileInputStream(KEYSTORE);
                try {
                    keys.load(in, KEYSTORE_PASSWORD);
                } finally {
                    in.close();
                }
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keys, KEYSTORE_PASSWORD);
                ssl.init(keyManagers.getKeyManagers(), null, null);

                List<HttpServer> servers = new ArrayList<HttpServer>();
                servers.add(HttpServer.create(new InetSocketAddress(ADDRESS, 8080), 0));
                for (int port : new int[] {8443, 443}) {
                    HttpsServer https = HttpsServer.create(new InetSocketAddress(ADDRESS, port), 0);
                    https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                    servers.add(https);
                }
                for (HttpServer server : servers) {
                    server.createContext("/", new Handler());
                    server.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "standin-server");
                            thread.setDaemon(true);
                            return thread;
                        }
                    }));
                    server.start();
                }
                state.put("servers", servers);
                log("listening on " + ADDRESS + ":8080 (http), 8443 and 443 (https)");
            } catch (Exception e) {
                throw new IllegalStateException("Stand-in server did not start (is " + KEYSTORE + " made by build/cert.sh?)", e);
            }
        }
    }

    /**
     * The log events kept so far, oldest first: eId, appNm, property1-4, country, uniqueId, type.
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> logEvents() {
        Map<String, Object> state = state();
        synchronized (state) {
            return new ArrayList<Map<String, Object>>((List<Map<String, Object>>) state.get("events"));
        }
    }

    /** The short links made so far, each with the long link it stands for. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> shortLinks() {
        Map<String, Object> state = state();
        synchronized (state) {
            return new LinkedHashMap<String, String>((Map<String, String>) state.get("shortLinks"));
        }
    }

    /**
     * The registered users by unique id: userId, uniqueId, userType, userName, instanceId, country,
     * basicStats, themeStats (by theme), quests (by date), purchases, and fbId/gcmKey once sent.
     */
    public static Map<String, Map<String, Object>> users() {
        Map<String, Object> state = state();
        synchronized (state) {
            return new LinkedHashMap<String, Map<String, Object>>(usersOf(state));
        }
    }

    /** Sets the lines that the app configuration answers after the file's own, as the server's admin would; none: the file alone. */
    public static void config(String... lines) {
        StringBuilder config = new StringBuilder();
        for (String line : lines) config.append(line).append('\n');
        Map<String, Object> state = state();
        synchronized (state) {
            state.put("config", config.toString());
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> state() {
        Properties properties = System.getProperties();
        synchronized (properties) {
            Object state = properties.get(STATE_KEY);
            if (state == null) {
                Map<String, Object> fresh = new HashMap<String, Object>();
                fresh.put("users", new LinkedHashMap<String, Map<String, Object>>());
                fresh.put("events", new ArrayList<Map<String, Object>>());
                fresh.put("shortLinks", new LinkedHashMap<String, String>());
                fresh.put("config", "");
                properties.put(STATE_KEY, fresh);
                state = fresh;
            }
            return (Map<String, Object>) state;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> usersOf(Map<String, Object> state) {
        return (Map<String, Map<String, Object>>) state.get("users");
    }

    private static void log(String msg) {
        System.out.println("StandInServer: " + msg);
    }

    private static class Handler implements HttpHandler {

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            try {
                byte[] body = readBody(exchange.getRequestBody());
                log(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + path);
                String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
                if (host.startsWith("graph.facebook.com")) {
                    // Whatever the size or type asked for, this stub answers a picture request
                    // with status 200 and a 64-pixel square PNG in one colour taken from the
                    // path's hash. Facebook's Graph API, unlike this stub, answers /picture by
                    // default with a redirect to the real profile image, and with JSON instead
                    // when redirect=false is asked for.
                    if (name.equals("picture")) reply(exchange, 200, "image/png", png(path.hashCode() | 0xFF404040));
                    else replyJson(exchange, graph(path, query(exchange)));
                } else if (name.equals("NotificationClientInteraction")) {
                    reply(exchange, 200, "application/octet-stream", notification(query(exchange)));
                } else if (name.equals("BswShopServlet")) {
                    replyJson(exchange, shop(parse(text(body))));
                } else if (name.equals("ConfigServlet")) {
                    replyFile(exchange, "config/" + query(exchange).get("c") + ".json", JSON);
                } else if (name.equals("queryFile")) {
                    replyJson(exchange, queryFiles(parse(text(body))));
                } else if (path.equals("/v1/shortLinks")) {
                    replyJson(exchange, shortLink(parse(text(body))));
                } else if (name.matches(".+\\.(png|jpe?g)")) {
                    // image hosts: one solid colour per image name; a story background is clear, so the
                    // story's own bgColor shows behind its text
                    reply(exchange, 200, "image/png", png(name.endsWith("_bg.png") ? 0 : name.hashCode() | 0xFF404040));
                } else if (name.equals("wssconfig.properties")) {
                    // the file, then the lines set by config(...)
                    StringBuilder config = new StringBuilder(new String(Files.readAllBytes(new File(FILES + "config/wssconfig.properties").toPath()), "UTF-8"));
                    Map<String, Object> state = state();
                    synchronized (state) {
                        config.append(state.get("config"));
                    }
                    reply(exchange, 200, "text/plain", config.toString().getBytes("UTF-8"));
                } else if (name.matches("\\d\\d-\\d\\d-\\d\\dn\\.txt")) {
                    // the daily puzzle of any date
                    replyFile(exchange, "daily/puzzle.txt", "text/plain");
                } else if (callsOf(name) != null) {
                    replyJson(exchange, gameCall(name, parse(text(body))));
                } else if (!name.isEmpty() && new File(FILES + "stories/" + name).isFile()) {
                    // the story host keeps its files gzip-compressed
                    ByteArrayOutputStream gz = new ByteArrayOutputStream();
                    GZIPOutputStream out = new GZIPOutputStream(gz);
                    out.write(Files.readAllBytes(new File(FILES + "stories/" + name).toPath()));
                    out.close();
                    reply(exchange, 200, "application/octet-stream", gz.toByteArray());
                } else {
                    reply(exchange, 404, "text/plain", ("Not found: " + path).getBytes("UTF-8"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            }
        }
    }

    // The calls each servlet of the game and log servers answers.
    private static String callsOf(String servlet) {
        if (servlet.equals("HomeServlet")) return ",register,syncWithFb,update_fb_data,update_gcm_key,";
        if (servlet.equals("StatsServlet")) return ",update_stats_all,update_stats,update_basic_stats,fetch_stats,inApp,";
        if (servlet.equals("DailyQuest")) return ",get_quest_status,update_quest,";
        if (servlet.equals("StoryServlet")) return ",get_story,";
        if (servlet.equals("Logger")) return ",event,";
        return null;
    }

    /**
     * A call of services.ServerInteraction: {"json": request, "msd": SHA1 of request}, where the
     * request holds header.callName, user, device and data.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> gameCall(String servlet, Map<String, Object> wrapped) throws Exception {
        String json = string(wrapped.get("json"));
        if (!sha1(json).equals(wrapped.get("msd"))) return error(400, "Checksum mismatch");
        Map<String, Object> request = parse(json);
        String callName = string(object(request.get("header")).get("callName"));
        if (!callsOf(servlet).contains("," + callName + ",")) return error(404, "Unknown call " + callName);
        Map<String, Object> user = object(request.get("user"));
        Map<String, Object> data = object(request.get("data"));
        log("call " + callName + " " + json);

        Map<String, Object> state = state();
        synchronized (state) {
            Map<String, Map<String, Object>> users = usersOf(state);
            if (callName.equals("register")) {
                Map<String, Object> guest = find(users, "instanceId", string(data.get("instanceId")), "guest");
                boolean isNew = guest == null;
                if (isNew) guest = newUser(users, "guest", data);
                return ok(account(guest, isNew));
            } else if (callName.equals("syncWithFb")) {
                // a known Facebook id logs into its player; a new one turns the guest into a player
                Map<String, Object> player = find(users, "fbId", string(user.get("fbId")), "player");
                boolean isNew = player == null;
                if (isNew) {
                    player = find(users, "userId", string(data.get("guestId")), "guest");
                    if (player == null) player = newUser(users, "player", data);
                    player.put("userType", "player");
                    player.put("fbId", string(user.get("fbId")));
                    player.put("userName", string(user.get("fbName")));
                }
                player.put("fbEmail", string(user.get("fbEmail")));
                player.put("fbFriends", string(user.get("fbFriends")));
                return ok(account(player, isNew));
            } else if (callName.equals("update_gcm_key")) {
                for (Map<String, Object> u : users.values()) {
                    if (string(data.get("instanceId")).equals(u.get("instanceId"))) u.put("gcmKey", string(data.get("gcmKey")));
                }
                return ok(null);
            } else if (callName.equals("event")) {
                Map<String, Object> event = new LinkedHashMap<String, Object>(data);
                event.put("uniqueId", user.get("uniqueId"));
                event.put("type", user.get("type"));
                ((List<Map<String, Object>>) state.get("events")).add(event);
                return ok(null);
            } else if (callName.equals("update_fb_data")) {
                Map<String, Object> u = find(users, "userId", string(user.get("id")), string(user.get("type")));
                if (u == null) return error(401, "Unknown user");
                u.put("fbFriends", string(user.get("fbFriends")));
                u.put("fbEmail", string(user.get("fbEmail")));
                return ok(null);
            }

            // the other calls are made for a registered user
            Map<String, Object> u = users.get(string(user.get("uniqueId")));
            if (u == null) return error(401, "Unknown user");
            Map<String, Object> themeStats = (Map<String, Object>) u.get("themeStats");
            Map<String, Object> basicStats = (Map<String, Object>) u.get("basicStats");
            Map<String, Object> quests = (Map<String, Object>) u.get("quests");
            if (callName.equals("update_stats_all")) {
                for (Object theme : (List<Object>) request.get("data")) {
                    themeStats.put(string(object(theme).get("theme")), theme);
                }
                return ok(null);
            } else if (callName.equals("update_stats")) {
                themeStats.put(string(data.get("theme")), data);
                return ok(null);
            } else if (callName.equals("update_basic_stats")) {
                basicStats.put("totalScore", data.get("totalScore"));
                basicStats.put("hints", data.get("hints"));
                return ok(null);
            } else if (callName.equals("fetch_stats")) {
                Map<String, Object> basic = new LinkedHashMap<String, Object>(basicStats);
                basic.put("isPurchased", u.get("purchases"));
                Map<String, Object> stats = new LinkedHashMap<String, Object>();
                stats.put("basicStats", basic);
                stats.put("themeStats", new ArrayList<Object>(themeStats.values()));
                return ok(stats);
            } else if (callName.equals("inApp")) {
                String hints = properties("config/hint_packs.properties").getProperty(string(data.get("packId")));
                if (hints == null) return error(400, "Unknown pack " + data.get("packId"));
                u.put("purchases", (Integer) u.get("purchases") + 1);
                basicStats.put("hints", number(basicStats.get("hints")) + Integer.parseInt(hints));
                Map<String, Object> answer = ok(null);
                answer.put("coins_earned", Integer.parseInt(hints));
                return answer;
            } else if (callName.equals("get_quest_status")) {
                Map<String, Object> quest = object(quests.get(string(data.get("date"))));
                Map<String, Object> status = new LinkedHashMap<String, Object>();
                status.put("isComp", quest.containsKey("isComp") ? quest.get("isComp") : 0);
                status.put("currentWordIndex", string(quest.get("currentWordIndex")));
                status.put("currentHintsIndex", string(quest.get("currentHintsIndex")));
                return ok(status);
            } else if (callName.equals("update_quest")) {
                Map<String, Object> quest = new LinkedHashMap<String, Object>();
                quest.put("isComp", data.get("status"));
                quest.put("currentWordIndex", string(data.get("currentWordIndex")));
                quest.put("currentHintsIndex", string(data.get("currentHintsIndex")));
                quests.put(string(data.get("date")), quest);
                // completing the day's quest earns 2 hints
                Map<String, Object> answer = ok(null);
                answer.put("cns", number(data.get("status")) == 2 ? 2 : 0);
                return answer;
            } else {
                // get_story: the tales of the days the user completed the quest, newest first
                List<Object> tales = new ArrayList<Object>();
                for (String date : ((TreeMap<String, Object>) quests).descendingKeySet()) {
                    if (number(object(quests.get(date)).get("isComp")) == 2) {
                        Map<String, Object> tale = new LinkedHashMap<String, Object>();
                        tale.put("story", dailyTale());
                        tale.put("date", date);
                        tales.add(tale);
                    }
                }
                int offset = Math.min(number(data.get("offset")), tales.size());
                int end = Math.min(offset + number(data.get("range")), tales.size());
                Map<String, Object> answer = ok(null);
                answer.put("response", new ArrayList<Object>(tales.subList(offset, end)));
                return answer;
            }
        }
    }

    private static Map<String, Object> find(Map<String, Map<String, Object>> users, String key, String value, String userType) {
        if (value.isEmpty()) return null;
        for (Map<String, Object> u : users.values()) {
            if (value.equals(string(u.get(key))) && userType.equals(u.get("userType"))) return u;
        }
        return null;
    }

    private static Map<String, Object> newUser(Map<String, Map<String, Object>> users, String userType, Map<String, Object> data) {
        int id = 1001 + users.size();
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("userId", id);
        u.put("uniqueId", id);
        u.put("userType", userType);
        u.put("userName", "Guest " + id);
        u.put("avtar", "");
        u.put("instanceId", string(data.get("instanceId")));
        u.put("country", string(data.get("country")));
        Map<String, Object> basicStats = new LinkedHashMap<String, Object>();
        basicStats.put("totalScore", 0);
        basicStats.put("hints", 0);
        u.put("basicStats", basicStats);
        u.put("themeStats", new LinkedHashMap<String, Object>());
        u.put("quests", new TreeMap<String, Object>());
        u.put("purchases", 0);
        users.put(String.valueOf(id), u);
        return u;
    }

    private static Map<String, Object> account(Map<String, Object> u, boolean isNew) {
        Map<String, Object> account = new LinkedHashMap<String, Object>();
        for (String key : new String[] {"userId", "uniqueId", "userType", "userName", "avtar"}) {
            account.put(key, u.get(key));
        }
        account.put("isNew", isNew ? 1 : 0);
        return account;
    }

    // The daily puzzle's tale with its words in place of @1..@n, as the app keeps it.
    private static String dailyTale() throws IOException {
        String[] parts = new String(Files.readAllBytes(new File(FILES + "daily/puzzle.txt").toPath()), "UTF-8").trim().split(":");
        String[] words = parts[2].split(",");
        String tale = parts[7];
        for (int i = words.length - 1; i >= 0; i--) {
            tale = tale.replace("@" + (i + 1), words[i]);
        }
        return tale;
    }

    private static Map<String, Object> ok(Object response) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", true);
        if (response != null) answer.put("response", response);
        return answer;
    }

    private static Map<String, Object> error(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", false);
        answer.put("code", code);
        answer.put("errorMsg", msg);
        return answer;
    }

    /**
     * The story server's query_files call: the current version of each story asked for, as
     * util.Response reads it.
     */
    private static Map<String, Object> queryFiles(Map<String, Object> request) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        if (!"query_files".equals(request.get("callName"))) {
            answer.put("responseCode", 400);
            answer.put("errorMsg", "Unknown call " + request.get("callName"));
            return answer;
        }
        Properties versions = properties("config/story_versions.properties");
        List<Object> files = new ArrayList<Object>();
        for (String story : string(object(request.get("extra_params")).get("files")).split(",")) {
            String version = versions.getProperty(story.trim());
            if (version != null) {
                Map<String, Object> file = new LinkedHashMap<String, Object>();
                file.put("fileName", story.trim());
                file.put("version", version);
                files.add(file);
            }
        }
        answer.put("responseCode", 200);
        answer.put("files", files);
        return answer;
    }

    // The shop server's getShopDetail call: the items of the configuration asked for.
    private static Map<String, Object> shop(Map<String, Object> request) throws IOException {
        if (!"getShopDetail".equals(request.get("callName"))) return error(404, "Unknown call " + request.get("callName"));
        File items = new File(FILES + "shop/shop_" + object(request.get("extra_params")).get("configId") + ".json");
        if (items.isFile()) return parse(new String(Files.readAllBytes(items.toPath()), "UTF-8"));
        Map<String, Object> none = new LinkedHashMap<String, Object>();
        none.put("shopData", new ArrayList<Object>());
        return none;
    }

    // The short-link service: one short link per long link, on the long link's host.
    @SuppressWarnings("unchecked")
    private static Map<String, Object> shortLink(Map<String, Object> request) {
        Map<String, Object> state = state();
        synchronized (state) {
            Map<String, String> links = (Map<String, String>) state.get("shortLinks");
            String longLink = string(request.get("longDynamicLink"));
            String shortLink = null;
            for (Map.Entry<String, String> link : links.entrySet()) {
                if (link.getValue().equals(longLink)) shortLink = link.getKey();
            }
            if (shortLink == null) {
                URI uri = URI.create(longLink);
                shortLink = uri.getScheme() + "://" + uri.getAuthority() + "/s" + (links.size() + 1);
                links.put(shortLink, longLink);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("shortLink", shortLink);
            return answer;
        }
    }

    /**
     * Facebook's Graph API: /{version}/{id} answers the fields asked for of the profile named
     * "Player {id}"; /{version}/{id}/friends and any other edge answer an empty list.
     */
    private static Map<String, Object> graph(String path, Map<String, String> query) {
        // This stub ignores the access token and answers any id, including "me", with a made-up
        // profile named after the id, so "me" gives "Player me". Facebook's Graph API instead
        // rejects a call without a valid token with an OAuthException error and resolves "me" to
        // the user who owns the token.
        String[] parts = path.replaceAll("/+", "/").split("/");
        Map<String, Object> none = new LinkedHashMap<String, Object>();
        none.put("data", new ArrayList<Object>());
        // After the split, "/v2.0/123" becomes "", "v2.0" and "123", three parts, so only a
        // versioned path to a bare id gets a profile. An unversioned "/123" has two parts and gets
        // the empty list here, while Facebook's Graph API also accepts unversioned calls. An edge
        // Facebook does not know gives an error there; in this stub every edge, known or not,
        // gives the empty list.
        if (parts.length != 3) return none;
        String id = parts[2];
        Map<String, Object> profile = new LinkedHashMap<String, Object>();
        profile.put("id", id);
        profile.put("name", "Player " + id);
        profile.put("first_name", "Player");
        profile.put("last_name", id);
        profile.put("email", "player" + id + "@mail.example");
        profile.put("friends", none);
        String fields = query.containsKey("fields") ? query.get("fields") : "id,name";
        Map<String, Object> asked = new LinkedHashMap<String, Object>();
        // Field names that the profile lacks are dropped without a word, so "id,birthday" answers
        // only id. Facebook's Graph API instead answers a request for a field that does not exist
        // with an error, not with a partial object.
        for (String field : fields.split(",")) {
            if (profile.containsKey(field.trim())) asked.put(field.trim(), profile.get(field.trim()));
        }
        return asked;
    }

    /**
     * The notification server: callName time, notification or popup, answered as a Java-serialized
     * HashMap of strings. A message is on while the id asked for has not passed the offered one.
     */
    private static byte[] notification(Map<String, String> query) throws IOException {
        Properties offer = properties("notification/notification.properties");
        String callName = query.get("callName");
        HashMap<String, String> answer = new HashMap<String, String>();
        if ("time".equals(callName)) {
            answer.put("time", offer.getProperty("time"));
        } else if ("notification".equals(callName) || "popup".equals(callName)) {
            for (String key : offer.stringPropertyNames()) {
                if (key.startsWith(callName + ".")) answer.put(key.substring(callName.length() + 1), offer.getProperty(key));
            }
            boolean on = number(query.get("id")) <= number(answer.get("id"));
            answer.put("is_on", on ? "1" : "0");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(answer);
        out.close();
        return bytes.toByteArray();
    }

    private static Properties properties(String file) throws IOException {
        Properties properties = new Properties();
        InputStream in = new FileInputStream(FILES + file);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return properties;
    }

    // A square PNG of one colour; the top byte of rgb is its alpha.
    private static byte[] png(int rgb) throws IOException {
        int size = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            pixels.write(0);
            for (int x = 0; x < size; x++) {
                pixels.write(rgb >> 16);
                pixels.write(rgb >> 8);
                pixels.write(rgb);
                pixels.write(rgb >>> 24);
            }
        }
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(compressed);
        deflater.write(pixels.toByteArray());
        deflater.close();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 6).array());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes("US-ASCII"));
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(text.getBytes("UTF-8"))) {
            hex.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
        }
        return hex.toString();
    }

    // The request body, unpacked when it is gzip-compressed (as the app's Volley and story calls send it).
    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        byte[] bytes = body.toByteArray();
        if (bytes.length > 1 && (bytes[0] & 0xFF) == 0x1f && (bytes[1] & 0xFF) == 0x8b) {
            return readBody(new GZIPInputStream(new ByteArrayInputStream(bytes)));
        }
        return bytes;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static void replyFile(HttpExchange exchange, String file, String type) throws IOException {
        File f = new File(FILES + file);
        if (f.isFile()) reply(exchange, 200, type, Files.readAllBytes(f.toPath()));
        else reply(exchange, 404, "text/plain", ("Not found: " + file).getBytes("UTF-8"));
    }

    private static void replyJson(HttpExchange exchange, Object answer) throws IOException {
        reply(exchange, 200, JSON, new GsonBuilder().serializeNulls().create().toJson(answer).getBytes("UTF-8"));
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String text(byte[] body) throws IOException {
        return new String(body, "UTF-8");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
    }

    private static String string(Object value) {
        if (value == null) return "";
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) return String.valueOf(((Double) value).longValue());
        return String.valueOf(value);
    }

    private static int number(Object value) {
        try {
            return (int) Double.parseDouble(string(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> parse(String json) {
        return object(value(new JsonParser().parse(json)));
    }

    // The parsed JSON in the JDK types the state keeps: maps, lists, strings, Long or Double, booleans, null.
    private static Object value(JsonElement json) {
        if (json.isJsonObject()) {
            Map<String, Object> object = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) object.put(e.getKey(), value(e.getValue()));
            return object;
        } else if (json.isJsonArray()) {
            List<Object> array = new ArrayList<Object>();
            for (JsonElement item : json.getAsJsonArray()) array.add(value(item));
            return array;
        } else if (json.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (!p.isNumber()) return p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
        return p.getAsString().matches("-?\\d+") ? (Object) p.getAsLong() : p.getAsDouble();
    }
}
