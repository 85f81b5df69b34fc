package com.dorvebex;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.sdk.init.AppHolder;

/**
 * Plain local stand-in for the game's server on 127.0.0.1. Each call family is one path (POST /family, body
 * {"call": name, args...}). /cdkey accepts each key of cdKeys once (useCDKey), /words answers words, any other
 * path answers answers.get(path) or {"code":0}. Every request is kept in requests as "path body" and printed.
 * start() points the config value server_url at it.
 */
public final class GameServerStub {

    /** CD keys the server accepts, each once. */
    public final Set<String> cdKeys = ConcurrentHashMap.newKeySet();

    /** Words the word filter masks. */
    public final List<String> words = new CopyOnWriteArrayList<>();

    /** Answers by path (family), for the other calls. */
    public final Map<String, String> answers = new ConcurrentHashMap<>();

    /** Requests received, oldest first, as "path body". */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private HttpServer server;

    /** Starts the server and points server_url at it. */
    public GameServerStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        AppHolder.getInstance().getConfig().values.put("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = read(exchange.getRequestBody());
        requests.add(path + " " + body);
        System.out.println("game server: " + path + " " + body);
        String answer;
        try {
            answer = answer(path, new JSONObject(body));
        } catch (JSONException e) {
            answer = "{\"code\":400,\"err\":\"not JSON\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, JSONObject call) throws JSONException {
        if (path.equals("cdkey")) {
            String key = call.optString("cdkey");
            boolean known = call.optString("call").equals("useCDKey") ? cdKeys.remove(key) : cdKeys.contains(key);
            return new JSONObject().put("code", known ? "0" : "1").put("cdkey", key).put("err", known ? "" : "unknown or used key").toString();
        }
        if (path.equals("words")) {
            return new JSONObject().put("code", 0).put("words", new JSONArray(words)).toString();
        }
        return answers.getOrDefault(path, "{\"code\":0}");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Starts a server for the start command: CD key GIFT1, word filter word "bad", answers that name their call family. */
    static void startForGame() {
        try {
            GameServerStub stub = new GameServerStub();
            stub.cdKeys.add("GIFT1");
            stub.words.add("bad");
            stub.answers.put("cash", "{\"code\":0,\"amount\":100,\"reqId\":\"cash1\",\"value\":\"{\\\"min\\\":1}\"}");
            stub.answers.put("netcash", "{\"code\":0,\"value\":\"coins 10\",\"userId\":\"u1\"}");
            stub.answers.put("invite", "{\"code\":0,\"err\":\"\",\"ext\":\"invited 2\"}");
            stub.answers.put("integral", "{\"userId\":\"u1\",\"data\":\"points 30\"}");
            stub.answers.put("pvp", "{\"code\":0,\"userId\":\"u1\",\"data\":\"tickets 3\"}");
            stub.answers.put("hbgroup", "{\"code\":0,\"userId\":\"u1\",\"data\":\"group 7\"}");
            stub.answers.put("config", "{\"code\":0,\"values\":{\"mail\":\"1 unread\",\"holiday\":\"none\"}}");
            stub.answers.put("userdata", "{\"orderId\":\"o1\",\"type\":0,\"err\":\"\",\"buyUserId\":\"buyer1\",\"buyChannel\":\"ch1\"}");
            stub.answers.put("city", "{\"code\":0,\"city\":\"Hangzhou\"}");
            stub.answers.put("chat", "{\"code\":0,\"list\":[\"hello\"]}");
            stub.answers.put("rank", "{\"code\":0,\"rank\":1}");
            stub.answers.put("launchapp", "{\"code\":0,\"apps\":[\"com.example.app\"]}");
            stub.answers.put("survey", "{\"code\":0,\"data\":\"survey window 1\"}");
            stub.answers.put("question", "{\"code\":0,\"data\":\"question window 1\"}");
            stub.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
