package com.dorvebex;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import app.sdk.init.AppHolder;

/**
 * Plain local stand-in for the real-name server on 127.0.0.1: every request is answered with the device's
 * real-name state, token and age (under the keys the code reads). start() points server_url at it.
 */
public final class RealNameServer {

    /** The age the server gives the device. */
    public static volatile int age = 20;

    /** Requests answered so far. */
    public static final AtomicInteger requests = new AtomicInteger();

    private static HttpServer server;

    private RealNameServer() {
    }

    /** Starts the server once and points server_url at it. */
    public static synchronized void start() {
        try {
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", exchange -> {
                    byte[] body = ("{\"h9\":\"h64\",\"b209\":\"token" + requests.incrementAndGet() + "\",\"h207\":" + age + "}").getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                });
                server.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AppHolder.getInstance().getConfig().values.put("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server and turns the real-name check on, for the start command. */
    static void startWithRealName() {
        start();
        AppHolder.getInstance().getConfig().values.put("real_name_required", "1");
    }
}
