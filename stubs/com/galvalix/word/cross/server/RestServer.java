// Stand-in for the game's REST server (port 5000: /usercreate, /usersession, /singleplayer, /userleaderboard,
// /feedback), not the real server: a plain HTTP server on the loopback address of the galvalix.server setting that keeps users and feedback in memory and
// picks solo-mode words at random from words.txt.
package com.galvalix.word.cross.server;

import com.galvalix.word.cross.util.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RestServer implements HttpHandler {

    private static final Map<Integer, RestServer> RUNNING = new HashMap<>();

    private final HttpServer server;
    private final int port;
    private final List<String[]> words = words();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private int nextId = 1;

    public static synchronized RestServer start(int port) throws IOException {
        RestServer running = RUNNING.get(port);
        if (running == null) {
            running = new RestServer(port);
            RUNNING.put(port, running);
        }
        return running;
    }

    /** The word list, {word, hint} per entry; the SmartFox stand-in deals from it too. */
    public static List<String[]> words() throws IOException {
        List<String[]> words = new ArrayList<>();
        InputStream in = RestServer.class.getResourceAsStream("words.txt");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.contains("|")) words.add(line.trim().split("\\|", 2));
        }
        reader.close();
        return words;
    }

    private RestServer(int port) throws IOException {
        this.port = port;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(Constants.DEFAULT_SERVER_ADDRESS), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        synchronized (RestServer.class) {
            RUNNING.remove(port);
        }
        server.stop(0);
    }

    /** id (as a string) → the user's fields as stored (username, currentlevel, currentbalance, userid, PATCHed stats). */
    public synchronized Map<String, JsonObject> users() {
        return new LinkedHashMap<>(users);
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            reply = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath().split("/", -1),
                    readBody(exchange.getRequestBody()));
            if (reply == null) {
                status = 404;
                reply = result(false);
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = result(false);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JsonObject route(String method, String[] path, String body) {
        String name = path.length > 1 ? path[1] : "";
        if (method.equals("POST") && path.length == 2 && name.equals("usercreate")) {
            JsonObject user = new JsonObject();
            String id = String.valueOf(nextId++);
            user.addProperty("id", id);
            user.addProperty("username", JsonParser.parseString(body).getAsJsonObject().get("username").getAsString());
            user.addProperty("currentlevel", "1");
            user.addProperty("currentbalance", "0");
            user.addProperty("userid", "");
            users.put(id, user);
            JsonObject payload = new JsonObject();
            payload.addProperty("id", Integer.parseInt(id));
            JsonObject reply = result(true);
            reply.add("payload", payload);
            return reply;
        }
        if (name.equals("usersession") && path.length == 3 && method.equals("GET")) {
            JsonObject user = users.get(path[2]);
            JsonObject reply = result(user != null);
            if (user != null) reply.add("payload", user);
            return reply;
        }
        if (name.equals("usersession") && path.length == 3 && method.equals("PATCH")) {
            JsonObject user = users.get(path[2]);
            if (user != null) {
                for (Map.Entry<String, JsonElement> field : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    if (!field.getKey().equals("id")) user.add(field.getKey(), field.getValue());
                }
            }
            return result(user != null);
        }
        if (name.equals("singleplayer") && path.length == 5 && method.equals("GET")) {
            return singlePlayer(Integer.parseInt(path[2]), Integer.parseInt(path[3]), Integer.parseInt(path[4]));
        }
        if (name.equals("userleaderboard") && path.length == 3 && method.equals("GET")) {
            return leaderboard(users.get(path[2]));
        }
        if (method.equals("POST") && path.length == 2 && name.equals("feedback")) {
            JsonObject message = JsonParser.parseString(body).getAsJsonObject();
            boolean ok = !message.get("message").getAsString().isEmpty();
            if (ok) feedback.add(message);
            return result(ok);
        }
        return null;
    }

    /** count distinct words of 3..maxlength letters, using at most half the cells of the (maxlength+2)² board. */
    private JsonObject singlePlayer(int difficulty, int count, int maxlength) {
        List<String[]> pool = new ArrayList<>(words);
        Collections.shuffle(pool);
        int budget = (maxlength + 2) * (maxlength + 2) / 2;
        JsonArray list = new JsonArray();
        for (String[] line : pool) {
            String word = line[0];
            int left = count - list.size() - 1;
            if (left >= 0 && word.length() <= maxlength && word.length() + 3 * left <= budget) {
                budget -= word.length();
                JsonObject entry = new JsonObject();
                entry.addProperty("word", word);
                entry.addProperty("hint", line[1]);
                entry.addProperty("wordlevel", difficulty);
                list.add(entry);
            }
        }
        JsonObject reply = result(list.size() == count);
        if (list.size() == count) reply.add("payload", list);
        return reply;
    }

    /** Users best first (level, then balance); message = 1-based rank of the asking user; top 20 rows. */
    private JsonObject leaderboard(JsonObject asking) {
        if (asking == null) return result(false);
        List<JsonObject> sorted = new ArrayList<>(users.values());
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byLevel = Long.compare(number(b, "currentlevel"), number(a, "currentlevel"));
                return byLevel != 0 ? byLevel : Long.compare(number(b, "currentbalance"), number(a, "currentbalance"));
            }
        });
        JsonArray payload = new JsonArray();
        for (JsonObject user : sorted.subList(0, Math.min(20, sorted.size()))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "currentlevel", "username", "currentbalance", "userid"}) {
                row.addProperty(key, user.get(key).getAsString());
            }
            payload.add(row);
        }
        JsonObject reply = result(true);
        reply.addProperty("message", String.valueOf(sorted.indexOf(asking) + 1));
        reply.add("payload", payload);
        return reply;
    }

    private static long number(JsonObject user, String key) {
        return Long.parseLong(user.get(key).getAsString());
    }

    private static JsonObject result(boolean success) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        return reply;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        // WebService's StringEntity sends ISO-8859-1.
        return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
