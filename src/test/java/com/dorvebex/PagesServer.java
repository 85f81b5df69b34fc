package com.dorvebex;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.sdk.init.AppHolder;

/**
 * Plain local stand-in for the pages' server on 127.0.0.1: GET /name answers pages.get(name) (404 when absent).
 * start() points the config value page_url at it.
 */
public final class PagesServer {

    /** The pages served, by name (the path without its leading slash and query). */
    public static final Map<String, String> pages = new ConcurrentHashMap<>();

    private static HttpServer server;

    private PagesServer() {
    }

    /** Starts the server once and points page_url at it. */
    public static synchronized void start() {
        try {
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", exchange -> {
                    String page = pages.get(exchange.getRequestURI().getPath().substring(1));
                    byte[] body = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                });
                server.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AppHolder.getInstance().getConfig().values.put("page_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** A server notice list (keys as the notice code reads them) with one notice under the show rule (1001 once, 1002 daily). */
    public static String notice(String id, int rule, String title, String text) {
        return "{\"b237\":1,\"b159\":1,\"h27\":{\"h175\":[{\"b250\":\"" + id + "\",\"b165\":\"" + title + "\",\"b140\":\"" + text
                + "\",\"h205\":\"5\",\"h242\":\"" + rule + "\",\"h244\":\"2\",\"b72\":\"" + id + "\",\"b217\":\"5\"}]}}";
    }

    /** Starts the server with a game notice shown once, a login notice shown daily, an activity notice and a survey version, for the start command. */
    static void startWithNotices() {
        pages.put("game_notice", notice("g1", 1001, "Game notice", "Shown once"));
        pages.put("login_notice", notice("l1", 1002, "Login notice", "Shown once a day"));
        pages.put("activity_notice", "Activity notice");
        pages.put("survey_version", "1");
        start();
    }
}
