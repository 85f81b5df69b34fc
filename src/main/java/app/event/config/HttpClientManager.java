/*
 * Wraps one shared OkHttpClient for synchronous and asynchronous GET and POST calls, and reports
 * each outcome as an HttpResult. Callers get the manager through getInstance, which builds it once
 * with timeouts from RequestConfig and no proxy. Synchronous methods block on execute and return a
 * result that keeps its default code of 500 when the call throws. Asynchronous methods enqueue the
 * call and pass the filled result to an HttpResultListener from OkHttp's callback. The POST
 * helpers pick a media type, wrap the payload in a RequestBody and delegate to executePost,
 * executePostForBytes or enqueuePost, while the GET paths first run their parameters through
 * buildUrl.
 */
package app.event.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.core.base.sys.log.Logger;

public class HttpClientManager {
    /**
     * Lazily created shared manager, assigned only inside getInstance while instanceLock is held.
     */
    public static HttpClientManager instance;
    // Result code reported when a request fails before any response arrives
    public static int failureCode = -1;
    /**
     * Guards the one-time construction of instance in getInstance.
     */
    public static ReentrantLock instanceLock = new ReentrantLock();

    public static String TAG = "HttpClientManager";
    public OkHttpClient client;
    public RequestConfig config;

    public HttpClientManager() {
        try {
            // The config must exist first because the builder below reads its connect, read and
            // write timeouts, all interpreted as seconds.
            config = new RequestConfig();
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception ignore) {
        }

    }


    /**
     * The outer null test skips locking once the manager exists, and the inner test stops a thread
     * that waited on the lock from building a second manager.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            instanceLock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            instanceLock.unlock();
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Posts a string synchronously with a media type decoded at runtime, returning whatever
     * executePost produced.
     */
    public HttpResult postString(String url, String payload) {
        MediaType mediaType = MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 75));
        RequestBody body = RequestBody.create(mediaType, payload);
        return executePost(url, body, "POST");
    }

    /**
     * Synchronous GET: if execute or reading the body throws, the exception is only printed and
     * the result keeps its defaults of code 500 with an empty message and body.
     */
    public HttpResult get(String urlString, Map<String, String> paramMap) {
        urlString = buildUrl(urlString, paramMap);
        Request request = new Request.Builder()
                .url(urlString)
                .get()
                .build();
        HttpResult result = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * Returns as soon as the call is enqueued. The HttpResult is created here and filled by
     * whichever callback runs. If building the request throws, for example on a malformed URL, the
     * exception is dropped and the listener is never called.
     */
    public final void enqueuePost(String urlString, RequestBody body, HttpResultListener listener, String tag) {
        HttpResult result;
        Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 150) + urlString + Base64DecryptUtils.decrypt(new byte[]{}, 3) + body.toString());
        try {
            Request request = new Request.Builder()
                    .url(urlString)
                    .post(body)
                    .tag(tag)
                    .build();
            result = new HttpResult();
            this.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException exception) {
                    Logger.debug(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 213) + exception.toString());
                    if (null != listener) {
                        // Uses failureCode and the exception's message; body stays the empty
                        // default.
                        result.setCode(failureCode);
                        result.setMessage(exception.getMessage());
                        listener.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.debug(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 207) + response.toString());
                    if (null != listener) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // string() reads the whole body into memory. If it throws, the IOException
                        // leaves onResponse before the listener is called.
                        result.setBody(response.body().string());
                        listener.onResult(result);
                    }
                }
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * The response is read as raw bytes into data through executePostForBytes, so body stays
     * empty.
     */
    public HttpResult postBytes(String urlString, byte[] bytes) {
        MediaType mediaType = MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 183));
        RequestBody body = RequestBody.create(mediaType, bytes);
        return executePostForBytes(urlString, body);
    }

    // Appends the map entries to the URL as query parameters
    public final String buildUrl(String urlString, Map<String, String> paramMap) {
        // A null map returns the URL unchanged, and an empty map does too because the loop never
        // runs.
        if (null == paramMap) {
            return urlString;
        }
        boolean first = true;
        StringBuilder builder = new StringBuilder(urlString);
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            // Only the first entry, and only when the URL lacks a runtime-decoded marker, gets the
            // first pair of separators. Every other entry gets the second pair. With two entries
            // and no marker, entry one uses the first pair and entry two the second. Keys and
            // values are appended without encoding.
            if (first && !urlString.contains(HexDecryptUtils.decrypt(new byte[]{}, 190))) {
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 77));
                builder.append(entry.getKey());
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 248));
                builder.append(entry.getValue());
                first = false;
                continue;
            }
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 143));
            builder.append(entry.getKey());
            builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 45));
            builder.append(entry.getValue());
        }
        return builder.toString();
    }

    /**
     * Accepts any method string, so callers decide the verb. On an exception only its message is
     * logged, and the returned result keeps code 500.
     */
    public HttpResult executePost(String urlString, RequestBody body, String method) {
        Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 33) + urlString + Base64DecryptUtils.decrypt(new byte[]{}, 129) + body.toString());
        Request request = new Request.Builder().url(urlString).method(method, body).build();
        HttpResult result = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception exception) {
            Logger.error(TAG, exception.getMessage());
        }
        return result;
    }

    /**
     * Always POSTs and stores the response bytes in data, leaving body as the empty default
     * string.
     */
    public HttpResult executePostForBytes(String urlString, RequestBody body) {
        Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 201) + urlString + Base64DecryptUtils.decrypt(new byte[]{}, 109) + body.toString());
        Request request = new Request.Builder().url(urlString).post(body).build();
        HttpResult result = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setData(response.body().bytes());
        } catch (Exception exception) {
            Logger.error(TAG, exception.getMessage());
        }
        return result;
    }

    /**
     * Sends bytes like postBytes but through executePost, so the response is read as text into
     * body instead of data.
     */
    public HttpResult postRawBytes(String urlString, byte[] bytes) {
        MediaType mediaType = MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 60));
        RequestBody body = RequestBody.create(mediaType, bytes);
        return executePost(urlString, body, "POST");
    }

    /**
     * Asynchronous GET built through buildUrl. If building the URL or request throws, the
     * exception is printed and the listener is never called.
     */
    public void enqueueGet(String urlString, Map<String, String> paramMap, HttpResultListener listener, String tag) {
        try {
            urlString = buildUrl(urlString, paramMap);
            Request request = new Request.Builder()
                    .url(urlString)
                    .tag(tag)
                    .get()
                    .build();
            HttpResult result = new HttpResult();
            this.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException exception) {
                    Logger.debug(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 86) + exception.toString());
                    if (null != listener) {
                        result.setCode(failureCode);
                        result.setMessage(exception.getMessage());
                        listener.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.debug(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 24) + response.toString());
                    if (null != listener) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        listener.onResult(result);
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Passing a null map makes buildUrl return the URL untouched.
     */
    public HttpResult getSync(String urlString) {
        return get(urlString, null);
    }

    /**
     * Wraps text in a RequestBody with a runtime-decoded media type and hands it to enqueuePost
     * with the same listener and tag.
     */
    public void enqueuePostText(String urlString, String value, HttpResultListener listener, String tag) {
        MediaType mediaType = MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 80));
        RequestBody body = RequestBody.create(mediaType, value);
        enqueuePost(urlString, body, listener, tag);
    }
}
