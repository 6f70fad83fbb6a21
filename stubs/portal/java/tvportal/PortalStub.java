/*
 * Stand-in for the provider's portal at AppConfig.baseUrl, which can't be had here: act.php,
 * pack.php, channels.php, apk_update.json and the files they link to, served on a loopback port
 * from catalogue.json and files/ beside this folder. The app reaches it through the JVM's
 * http.proxyHost and http.proxyPort, which start() points at it. Codes are subscribed only
 * through subscribe(), which only tests call.
 */
package tvportal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PortalStub {

    private static PortalStub running;

    private final HttpServer server;
    private final Path folder;
    private final JSONObject catalogue;
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>();

    private PortalStub(Path folder) throws IOException, JSONException {
        this.folder = folder;
        catalogue = new JSONObject(new String(Files.readAllBytes(folder.resolve("catalogue.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the portal once per process and points the JVM's HTTP proxy at it. */
    public static synchronized PortalStub start() throws IOException, JSONException {
        if (running == null) {
            running = new PortalStub(Paths.get("stubs", "portal"));
        }
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        return running;
    }

    /** Subscribes an activation code; act.php then answers "001" with this message. */
    public void subscribe(String code, String message) {
        subscriptions.put(code, message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/files/")) {
                Path file = folder.resolve("files").resolve(Paths.get(path).getFileName().toString());
                if (Files.isRegularFile(file)) {
                    reply(exchange, 200, Files.readAllBytes(file), "application/octet-stream");
                } else {
                    reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                }
            } else if (path.equals("/apk_update.json")) {
                json(exchange, 200, new JSONObject().put("apk", catalogue.getJSONObject("apk")));
            } else if (path.equals("/act.php")) {
                json(exchange, 200, new JSONObject().put("authentification", new JSONArray().put(activation(query.get("login")))));
            } else if (!subscriptions.containsKey(String.valueOf(query.get("login")))) {
                json(exchange, 403, new JSONObject().put("error", "abonnement inconnu"));
            } else if (path.equals("/pack.php")) {
                json(exchange, 200, new JSONObject().put("bouquets", bouquets(query.getOrDefault("pack_id", ""))));
            } else if (path.equals("/channels.php")) {
                json(exchange, 200, new JSONObject().put("channels", channels(query.get("pack_id"))));
            } else {
                reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        } catch (JSONException e) {
            reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private JSONObject activation(String code) throws JSONException {
        String message = code == null ? null : subscriptions.get(code);
        if (message == null) {
            return new JSONObject().put("status", "002").put("msg", "Code d'activation inconnu ou abonnement expiré.");
        }
        return new JSONObject().put("status", "001").put("msg", message);
    }

    private JSONArray bouquets(String parent) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject bouquet : where("bouquets", "parent", parent)) {
            found.put(copy(bouquet, "id", "name", "logo", "type"));
        }
        return found;
    }

    private JSONArray channels(String pack) throws JSONException {
        JSONArray found = new JSONArray();
        for (JSONObject channel : where("channels", "pack", pack)) {
            JSONObject item = copy(channel, "ch", "name", "logo");
            putProgrammes(item, channel.getJSONArray("schedule"));
            found.put(item);
        }
        return found;
    }

    /** The catalogue's entries of this list whose field has this value, in their order. */
    private List<JSONObject> where(String list, String field, String value) throws JSONException {
        JSONArray all = catalogue.getJSONArray(list);
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(field).equals(value)) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    private static JSONObject copy(JSONObject from, String... fields) throws JSONException {
        JSONObject copy = new JSONObject();
        for (String field : fields) {
            copy.put(field, from.getString(field));
        }
        return copy;
    }

    /**
     * The schedule is a daily grid of start times in this machine's zone, each programme ending
     * where the next begins. Puts the programme on now and the next one, with their start and
     * end in epoch seconds; an empty schedule gives empty fields.
     */
    private static void putProgrammes(JSONObject item, JSONArray schedule) throws JSONException {
        String[] keys = {"current", "desc_current", "start_current", "end_current", "next", "desc_next", "start_next", "end_next"};
        for (String key : keys) {
            item.put(key, "");
        }
        if (schedule.length() == 0) {
            return;
        }
        ZonedDateTime now = ZonedDateTime.now();
        List<ZonedDateTime> starts = new ArrayList<>();
        List<JSONObject> programmes = new ArrayList<>();
        for (int day = -1; day <= 2; day++) {
            LocalDate date = now.toLocalDate().plusDays(day);
            for (int i = 0; i < schedule.length(); i++) {
                JSONObject programme = schedule.getJSONObject(i);
                starts.add(date.atTime(LocalTime.parse(programme.getString("start"))).atZone(ZoneId.systemDefault()));
                programmes.add(programme);
            }
        }
        int current = 0;
        while (!starts.get(current + 1).isAfter(now)) {
            current++;
        }
        for (int n = 0; n < 2; n++) {
            JSONObject programme = programmes.get(current + n);
            String suffix = n == 0 ? "current" : "next";
            item.put(suffix, programme.getString("title"));
            item.put("desc_" + suffix, programme.getString("desc"));
            item.put("start_" + suffix, String.valueOf(starts.get(current + n).toEpochSecond()));
            item.put("end_" + suffix, String.valueOf(starts.get(current + n + 1).toEpochSecond()));
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void json(HttpExchange exchange, int status, JSONObject body) throws IOException {
        reply(exchange, status, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void reply(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
