/*
 * Sends HTTP requests through the shared HttpClientManager. post and put each turn a JSON string
 * into an okhttp RequestBody and pass it to execute, which logs the URL and body and then calls
 * executePost with the method name. get goes through getWithParams. postAsync runs the blocking
 * post on TaskExecutor and then hands the result to a callback on the UI thread.
 */
package app.event.config;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ad.netcity.report.ThreadUtils;
import app.core.base.sys.exec.TaskExecutor;

public class ApiClient {

    public ApiClient() {
        new RequestConfig();
        initClient();
    }

    public HttpResult post(String url, String jsonParam) {
        // The content type comes from the media type string passed to MediaType.parse, and the
        // JSON string becomes the body content.
        RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[] {}, 17)), jsonParam);
        return execute(url, body, "POST");
    }

    // Runs the request in the background and delivers the result on the UI thread.
    public void postAsync(String url, String jsonParam, final ResponseCallback callback) {
        TaskExecutor.getInstance().post(
                new Runnable() {
                    @Override
                    public void run() {
                        // This blocking call runs on the executor's thread, never on the UI
                        // thread.
                        HttpResult response = post(url, jsonParam);
                        ThreadUtils.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null callback is allowed: the request is still sent,
                                        // and its result is dropped.
                                        if (callback != null) {
                                            callback.onResponse(response);
                                        }
                                    }
                                });
                    }
                });
    }

    public HttpResult get(String url) {
        // Passing null for params asks for the URL with no added parameters.
        return getWithParams(url, null);
    }

    /**
     * put also ends up in executePost, since the method name is passed to it as a plain string.
     */
    public final HttpResult execute(String url, RequestBody body, String method) {
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[] {}, 138));
        sb.append(url);
        sb.append(Base64DecryptUtils.decrypt(new byte[] {}, 103));
        sb.append(body.toString());
        String logInfo = sb.toString();
        Log.i(HexDecryptUtils.decrypt(new byte[] {}, 197), logInfo);
        return HttpClientManager.getInstance().executePost(url, body, method);
    }

    public final void initClient() {
        HttpClientManager.getInstance();
    }

    /**
     * Any exception from the manager is caught and turned into a new, empty HttpResult, so callers
     * get a result object back instead of an exception.
     */
    public HttpResult getWithParams(String url, Map<String, String> params) {
        try {
            return HttpClientManager.getInstance().get(url, params);
        } catch (Exception e) {
            return new HttpResult();
        }
    }

    public HttpResult put(String url, String jsonParam) {
        RequestBody body = RequestBody.create(
                MediaType.parse(HexDecryptUtils.decrypt(new byte[] {}, 48)), jsonParam);
        return execute(url, body, "PUT");
    }

    public interface ResponseCallback {
        void onResponse(HttpResult response);
    }
}
