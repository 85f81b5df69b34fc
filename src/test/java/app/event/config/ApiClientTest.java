/*
 * Runs ApiClient against a local JDK HttpServer started before each test and stopped after it. The
 * handler answers with "METHOD:body". Under /echo it answers with the request URI, query included,
 * and /missing gets 404. Tests check the code and body in each HttpResult, including the result
 * after the server is stopped.
 */
package app.event.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    private HttpServer server;

    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // 回显请求方法与请求体; /echo 回显地址; /missing 答 404
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // A GET with no body gives "GET:", matching the assertion below.
            byte[] answer = (exchange.getRequestMethod() + ":" + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            if (exchange.getRequestURI().getPath().startsWith("/echo")) {
                answer = exchange.getRequestURI().toString().getBytes(StandardCharsets.UTF_8);
            }
            int code = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
            // The length is sent up front, so the body must be written in full before the stream
            // closes.
            exchange.sendResponseHeaders(code, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postAndGetReachTheServer() {
        HttpResult posted = new ApiClient().post(base + "/order", "{\"id\":1}");
        assertEquals(200, posted.getCode());
        assertEquals("POST:{\"id\":1}", posted.getBody());
        HttpResult got = new ApiClient().get(base + "/order");
        assertEquals(200, got.getCode());
        assertEquals("GET:", got.getBody());
    }

    @Test
    public void putAndQueryReachTheServerAsSent() {
        HttpResult put = new ApiClient().put(base + "/order", "{}");
        assertEquals("PUT:{}", put.getBody());
        // the query's separators are hidden strings (h77, h248, b143, b45): the one parameter goes in once
        HttpResult query = new ApiClient().getWithParams(base + "/echo", java.util.Collections.singletonMap("id", "1"));
        // The echoed URI shows the path, then the single id parameter once, between the client's
        // separators.
        assertEquals("/echoh77idh2481", query.getBody());
    }

    @Test
    public void errorAnswerAndServerDownAreReported() {
        HttpResult missing = new ApiClient().get(base + "/missing");
        assertEquals(404, missing.getCode());
        // Stopping the server makes the connection fail. The client must report that as code 500
        // with an empty body rather than throwing.
        server.stop(0);
        HttpResult down = new ApiClient().post(base + "/order", "{}");
        assertEquals(500, down.getCode());
        assertEquals("", down.getBody());
    }
}
