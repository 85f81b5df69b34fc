/*
 * Serves an in-memory order table over HTTP for the pay code. Each POST body is read as JSON, the
 * last path segment picks the action, and answer returns the matching orders wrapped as {"orders":
 * [...]}. start creates the server only once and seeds paid orders from -DpayOrders then, but sets
 * OrderQuery.serverUrl on every call; tests can also insert orders with add. add and answer both
 * synchronize on the class, so request threads and tests take turns on the table.
 */
package com.dorvebex;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.cache.net.page.OrderQuery;

/**
 * Local stand-in for the game's order server on 127.0.0.1: keeps an order table (orderId, tradeId, price, productId,
 * state 1 = paid and not delivered, 2 = delivered) and answers /order/ and /v3/order/ check, get, lost, unshipped,
 * update (marks delivered) and product. -DpayOrders="orderId:tradeId:price:productId,..." seeds paid orders.
 */
final class PayServer {

    /**
     * Orders as JSON objects; nothing in this class removes one, so orders added by one test stay
     * for later tests in the same JVM.
     */
    static final List<JSONObject> orders = new ArrayList<>();

    /**
     * Returned unchanged for the product action; nothing in this class adds to it.
     */
    static final JSONArray products = new JSONArray();

    private static HttpServer server;

    private PayServer() {
    }

    /** Starts the server (once), seeds it from -DpayOrders and points OrderQuery at it. */
    static void start() {
        try {
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", exchange -> {
                    // Only the last segment counts, so /order/check and /v3/order/check answer
                    // alike.
                    String[] path = exchange.getRequestURI().getPath().split("/");
                    byte[] answer;
                    try {
                        // A missing orderId reads as "", which matches no order unless one has an
                        // empty id.
                        JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                        answer = new JSONObject().put("orders", answer(path[path.length - 1], request.optString("orderId")))
                                .toString().getBytes(StandardCharsets.UTF_8);
                    } catch (JSONException e) {
                        // A body that isn't JSON ends the handler with an IOException instead of
                        // an answer.
                        throw new IOException(e);
                    }
                    exchange.sendResponseHeaders(200, answer.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(answer);
                    }
                });
                server.start();
                // Seeding sits inside the once-only block so a second start adds no duplicates.
                // "o1:t1:600:pay_1" adds one paid order; pieces without exactly four fields, such
                // as the default "", are skipped, and a non-numeric price throws.
                for (String seed : System.getProperty("payOrders", "").split(",")) {
                    String[] f = seed.split(":");
                    if (f.length == 4) {
                        add(f[0], f[1], Integer.parseInt(f[2]), f[3]);
                    }
                }
            }
            // Set outside the block so every call repoints OrderQuery, with no trailing slash.
            OrderQuery.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static synchronized void add(String orderId, String tradeId, int price, String productId) {
        try {
            // Every order starts in state 1, paid and not delivered.
            orders.add(new JSONObject().put("orderId", orderId).put("tradeId", tradeId).put("price", price)
                    .put("productId", productId).put("state", 1));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * update marks the order with the id as delivered and returns an empty array; check and get
     * return the orders with that id in any state; lost and unshipped return every state-1 order
     * whatever the id; other actions return an empty array. After update o7, unshipped no longer
     * lists o7.
     */
    private static synchronized JSONArray answer(String action, String orderId) throws JSONException {
        if (action.equals("product")) {
            return products;
        }
        JSONArray found = new JSONArray();
        for (JSONObject order : orders) {
            boolean mine = order.optString("orderId").equals(orderId);
            boolean paid = order.optInt("state") == 1;
            if (action.equals("update") && mine) {
                order.put("state", 2);
            } else if (((action.equals("check") || action.equals("get")) && mine)
                    || ((action.equals("lost") || action.equals("unshipped")) && paid)) {
                found.put(order);
            }
        }
        return found;
    }
}
