package com.dorvebex;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

import app.analytics.db.EventReporter;

/**
 * Plain local stand-in for the event tracking server on 127.0.0.1: keeps and prints each POSTed batch and answers 200.
 * start() points EventReporter's serverUrl at it.
 */
public final class TrackServer {

    /** Bodies of the uploads received, oldest first. */
    public static final LinkedBlockingQueue<String> uploads = new LinkedBlockingQueue<>();

    private static HttpServer server;

    private TrackServer() {
    }

    /** Starts the server once and points the tracker's upload address at it. */
    public static synchronized void start() {
        try {
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", exchange -> {
                    try (InputStream in = exchange.getRequestBody()) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        in.transferTo(body);
                        if (body.size() > 0) {
                            String upload = body.toString(StandardCharsets.UTF_8);
                            System.out.println("track upload: " + upload);
                            uploads.add(upload);
                        }
                    }
                    exchange.sendResponseHeaders(200, -1);
                    exchange.close();
                });
                server.start();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        EventReporter.getInstance().serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
