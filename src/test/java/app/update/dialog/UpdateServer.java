package app.update.dialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.sdk.init.AppHolder;

/**
 * The local stand-in of the version and download server on 127.0.0.1: /version answers {@link #reply};
 * /app.apk serves {@link #apk} from the offset the download's resume header names (206), /full.apk all of it (200); anything else
 * is 404. Each request is kept in {@link #requests} as "path from offset".
 */
public final class UpdateServer {
    public final HttpServer server;
    public final String base;
    public final byte[] apk = new byte[64 * 1024];
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public volatile String reply;

    /** For the start command: a server offering the update of -Dupdate.level (2 optional, 1 forced; none without it). */
    public static void startForGame() {
        try {
            new UpdateServer(System.getProperty("update.level", "0"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts the server offering an update of level at /app.apk and points update_url at it. */
    public UpdateServer(String level) throws IOException {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        reply = "{\"level\":\"" + level + "\",\"desc\":\"desc\",\"url\":\"" + base + "/app.apk\",\"type\":0,\"enabled\":true}";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // the code's resume header: name and the text around the offset are hidden strings
            String range = exchange.getRequestHeaders().getFirst(HexDecryptUtils.decrypt(new byte[]{}, 153));
            int from = 0;
            if (range != null) {
                from = Integer.parseInt(range.replace(HexDecryptUtils.decrypt(new byte[]{}, 246), "")
                        .replace(Base64DecryptUtils.decrypt(new byte[]{}, 207), ""));
            }
            requests.add(path + " from " + from);
            byte[] body;
            int code;
            if (path.equals("/version")) {
                body = reply.getBytes("UTF-8");
                code = 200;
            } else if (path.equals("/app.apk")) {
                body = new byte[apk.length - from];
                System.arraycopy(apk, from, body, 0, body.length);
                code = range != null ? 206 : 200;
            } else if (path.equals("/full.apk")) { // as a server that ignores the resume header
                body = apk;
                code = 200;
            } else {
                body = new byte[0];
                code = 404;
            }
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppHolder.getInstance().getConfig().values.put("update_url", base + "/version");
    }
}
