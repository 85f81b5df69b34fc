/*
 * Wraps HttpURLConnection for three kinds of call: sendBytes sends a raw byte body with identity,
 * time and network headers, submit and fetch each pass a fixed method name to request, and
 * resolveRedirects probes a URL by following redirects by hand. request turns a parameter map into
 * an encoded query through buildQuery, which can append a signature from signParams, a hex digest
 * over the sorted parameters. Every call uses the same connect and read timeouts. Failures are
 * logged and reported as null or false; sendBytes catches only IOException, while the other two
 * catch every Exception.
 */
package com.xiaomi.onetrack.net;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.crypto.Digests;
import com.xiaomi.onetrack.crypto.IdentityProvider;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Static-only utility; the private constructor prevents instances.
 */
public class HttpUtils {
    /**
     * Counts followed redirects, not connections: with all-3xx answers resolveRedirects opens four
     * connections before its loop ends.
     */
    private static final int MAX_REDIRECTS = 3;
    /**
     * Milliseconds, used together with READ_TIMEOUT by every method here that opens a connection.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    /**
     * Each decoded constant is computed once at class load from its byte array and the numeric
     * second argument; the public ones can also be read by other classes.
     */
    private static String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 87);
    private static final String HEX_TEXT_104 = HexDecryptUtils.decrypt(new byte[]{}, 104);

    private static final String BASE64_TEXT_235 = Base64DecryptUtils.decrypt(new byte[]{}, 235);
    private static final String HEX_TEXT_195 = HexDecryptUtils.decrypt(new byte[]{}, 195);
    private static final String HEX_TEXT_153 = HexDecryptUtils.decrypt(new byte[]{}, 153);
    private static final String BASE64_TEXT_209 = Base64DecryptUtils.decrypt(new byte[]{}, 209);
    private static final String BASE64_TEXT_73 = Base64DecryptUtils.decrypt(new byte[]{}, 73);

    public static final String BASE64_TEXT_81 = Base64DecryptUtils.decrypt(new byte[]{}, 81);
    public static final String HEX_TEXT_10 = HexDecryptUtils.decrypt(new byte[]{}, 10);
    public static final String HEX_TEXT_122 = HexDecryptUtils.decrypt(new byte[]{}, 122);
    public static final String HEX_TEXT_252 = HexDecryptUtils.decrypt(new byte[]{}, 252);
    public static final String HEX_TEXT_32 = HexDecryptUtils.decrypt(new byte[]{}, 32);

    private HttpUtils() {}

    /**
     * Sends bodyBytes to path with a fixed set of headers and returns the response body as text.
     * Only IOException becomes null. A null bodyBytes fails on the log line before the try, and
     * runtime exceptions propagate.
     */
    public static String sendBytes(String path, byte[] bodyBytes) throws IOException {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 255) + path + HexDecryptUtils.decrypt(new byte[]{}, 130) + bodyBytes.length);
        try {
            connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 34));
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 220));
            // Takes the second element of the identity array; the same value is sent as a header
            // and logged.
            String oneTrackId = IdentityProvider.getInstance().getIds()[1];
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 71), oneTrackId);
            // Request time in epoch milliseconds, taken when the header is set.
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 151), Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 255), NetworkUtils.getNetworkType(AppContext.getContext()).toString());
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 153), AppContext.getHeaderValue());
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 169));
            Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 241) + oneTrackId);
            // Opening the output stream connects, so it must come after all setRequestProperty
            // calls; HttpURLConnection rejects header changes once connected.
            out = connection.getOutputStream();
            out.write(bodyBytes, 0, bodyBytes.length);
            out.flush();
            // The status is only logged; for error statuses HttpURLConnection throws from
            // getInputStream, so such responses end in the catch and give null.
            int statusCode = connection.getResponseCode();
            in = connection.getInputStream();
            byte[] gotContent = IoUtils.readBytes(in);
            Logger.debug(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 7), path, Integer.valueOf(statusCode)));
            String rst = new String(gotContent, HexDecryptUtils.decrypt(new byte[]{}, 146));
            return rst;
        } catch (IOException e) {
            Logger.error(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 166), path, e.getMessage()));
            return null;
        } finally {
            // Runs on success and on failure, so streams and the connection are released whatever
            // the outcome.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(connection);
        }
    }

    /**
     * Calls {@link #submit(String, Map, boolean)} and tells to sign params.
     *
     * @param url the request url
     * @param params key-value params, will be encoded
     * @return HTTP response, or null if the request failed
     */
    public static String submit(String url, Map<String, String> params) throws IOException {
        // The declared IOException does not arise in practice, since request catches every
        // Exception and returns null.
        return submit(url, params, true);
    }

    /**
     * Does the http request.
     * The params are encoded by {@link URLEncoder#encode(String, String)}.
     *
     * @param url            the request url
     * @param params         key-value params, will be encoded
     * @param isShouldSigned if need add signature
     * @return HTTP response, or null if the request failed
     */
    public static String submit(String url, Map<String, String> params, boolean isShouldSigned)
            throws IOException {
        // This decoded constant is the method name that request compares against; fetch passes a
        // different one.
        return request(HexDecryptUtils.decrypt(new byte[]{}, 141), url, params, isShouldSigned);
    }

    /**
     * Follows at most {@link #MAX_REDIRECTS} redirects and tells whether the server answered.
     */
    public static boolean resolveRedirects(String urlString) {
        // Returns true for an empty input without any network call, for any non-5xx final answer
        // and after running out of redirects. It returns false for a 5xx, for a ProtocolException
        // without the marker and for any other exception.
        int redirectCount = 0;
        HttpURLConnection urlConnection = null;
        int responseCode = 0;
        String url_next = urlString;
        if (TextUtils.isEmpty(urlString)) {
            Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 102));
            return true;
        }
        while (redirectCount < MAX_REDIRECTS) {
            // a redirected connection stays open so its header can be read in the next round
            boolean keepConnection = false;
            try {
                // Integer division groups status codes by class, e.g. 302 / 100 = 3. On the first
                // round responseCode is 0, so the original URL is used.
                if (responseCode / 100 == 3) {
                    redirectCount++;
                    // Reads the next target from the previous round's connection, which was kept
                    // open for this.
                    url_next = urlConnection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 52));
                    Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 89) + url_next);
                }
                urlConnection = (HttpURLConnection) new URL(url_next).openConnection();
                // Redirects are followed manually so that each hop is counted against
                // MAX_REDIRECTS and logged.
                urlConnection.setInstanceFollowRedirects(false);
                urlConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 129));
                urlConnection.setConnectTimeout(CONNECT_TIMEOUT);
                urlConnection.setReadTimeout(READ_TIMEOUT);
                responseCode = urlConnection.getResponseCode();

                Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 189) + url_next + Base64DecryptUtils.decrypt(new byte[]{}, 58) + responseCode);
                // Trace: 301, 302, 302, 302 makes redirectCount reach 3 on the fourth round; the
                // loop then exits and the method returns true.
                if (responseCode / 100 == 3) {
                    keepConnection = true;
                    continue;
                } else if (responseCode / 100 == 5) {
                    return false;
                } else {
                    return true;
                }
            } catch (ProtocolException e) {
                // a protocol error carrying the expected marker still means the server answered
                if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains(Base64DecryptUtils.decrypt(new byte[]{}, 76))) {
                    return false;
                }
                Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 27));
                return true;
            } catch (Exception e) {
                Logger.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 136) + e.getMessage());
                return false;
            } finally {
                // The return paths also pass through here, so every non-redirect exit closes its
                // connection before the method returns.
                if (!keepConnection) {
                    try {
                        IoUtils.closeQuietly(urlConnection);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Reached only when every round got a 3xx; the last connection, kept open by that round,
        // is closed here.
        Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 143));
        try {
            IoUtils.closeQuietly(urlConnection);
        } catch (Exception ignored) {
        }
        return true;
    }

    /**
     * Calls {@link #fetch(String, Map, boolean)} and tells to not sign params.
     *
     * @param url the request url
     * @return HTTP response, or null if the request failed
     */
    public static String fetch(String url) throws IOException {
        return fetch(url, null, false);
    }

    /**
     * Calls {@link #fetch(String, Map, boolean)} and tells to sign params.
     *
     * @param url    the request url
     * @param params key-value params, will be encoded
     * @return HTTP response, or null if the request failed
     */
    public static String fetch(String url, Map<String, String> params) throws IOException {
        return fetch(url, params, true);
    }

    /**
     * Does the http request.
     * The params are encoded by {@link URLEncoder#encode(String, String)}.
     *
     * @param url             the request url
     * @param params          key-value params, will be encoded
     * @param isShouldSigned, if need add signature
     * @return HTTP response, or null if the request failed
     */
    public static String fetch(String url, Map<String, String> params, boolean isShouldSigned)
            throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[]{}, 191), url, params, isShouldSigned);
    }

    /**
     * Shared by submit and fetch: builds the query, sends it according to method and returns the
     * body text, or null on any Exception.
     */
    private static String request(String method, String url, Map<String, String> params, boolean isShouldSigned) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            String query = null;
            // With null params no query is built, so nothing is added to the URL and no body is
            // written.
            if (params != null) {
                query = buildQuery(params, isShouldSigned);
            }
            String targetUrl = url;
            // the query goes into the url for this method, into the body for the other one
            if (HexDecryptUtils.decrypt(new byte[]{}, 0).equals(method) && query != null) {
                targetUrl += Base64DecryptUtils.decrypt(new byte[]{}, 133) + query;
            }
            connection = (HttpURLConnection) new URL(targetUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);

            // For this method only the request method is set and no body is sent. For the next one
            // the form body is written only when a query exists; otherwise no request method is
            // set and the connection keeps its default.
            if (HexDecryptUtils.decrypt(new byte[]{}, 212).equals(method)) {
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 234));

            } else if (HexDecryptUtils.decrypt(new byte[]{}, 203).equals(method) && query != null) {
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 213));
                connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 161));
                connection.setDoOutput(true);
                byte[] bytes = query.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 46));
                out = connection.getOutputStream();
                out.write(bytes, 0, bytes.length);
                out.flush();
            }

            // statusCode is used only for the log; an error status throws from getInputStream and
            // is caught below.
            int statusCode = connection.getResponseCode();
            in = connection.getInputStream();
            byte[] gotContent = IoUtils.readBytes(in);
            Logger.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 6), url, statusCode));
            String rst = new String(gotContent, Base64DecryptUtils.decrypt(new byte[]{}, 163));
            return rst;
        } catch (Exception e) {
            Logger.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 1), e);
            return null;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(connection);
        }
    }

    /**
     * Joins non-empty keys and their URL-encoded values, adding the separator only between pairs
     * so there is no leading one. For keys k1 and k2 the result is k1, joiner, v1, separator, k2,
     * joiner, v2, in the map's iteration order.
     */
    private static String buildQuery(Map<String, String> params, boolean isShouldSigned) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }

                if (sb.length() > 0) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 235));
                }
                sb.append(URLEncoder.encode(entry.getKey(), HexDecryptUtils.decrypt(new byte[]{}, 178)));
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 197));
                // A null value is replaced by the same decoded constant that signParams appends at
                // the end of its input.
                sb.append(URLEncoder.encode(entry.getValue() == null ? Base64DecryptUtils.decrypt(new byte[]{}, 29) : entry.getValue(),
                        Base64DecryptUtils.decrypt(new byte[]{}, 189)));
            }
            if (isShouldSigned) {
                // The signature is computed from the raw params map, not from the encoded pairs,
                // and orders keys by sorting rather than by iteration order.
                String signedString = signParams(params);
                if (sb.length() > 0) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 205));
                }

                sb.append(URLEncoder.encode(Base64DecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 82)));
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 106));
                sb.append(URLEncoder.encode(signedString, Base64DecryptUtils.decrypt(new byte[]{}, 163)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 185));
        }
        return sb.toString();
    }


    /**
     * Sorts keys in natural String order, so uppercase letters come before lowercase, and
     * concatenates each non-empty key with its value without a separator. For {b=2, a=1} the text
     * before the suffix is a1b2. A null value is appended as the text null by StringBuilder.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder workingString = new StringBuilder();
        if (params != null) {
            List<String> paramsTmp = new ArrayList<>(params.keySet());
            Collections.sort(paramsTmp);

            for (String key : paramsTmp) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                workingString.append(key).append(params.get(key));
            }
        }
        // This decoded constant is always appended, so null or empty params still give the digest
        // of this constant alone.
        workingString.append(Base64DecryptUtils.decrypt(new byte[]{}, 29));
        // Digests.digestHex turns the text into the hex signature that buildQuery adds as its
        // final pair.
        return Digests.digestHex(workingString.toString());
    }
}
