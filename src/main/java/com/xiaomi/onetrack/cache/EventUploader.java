/*
 * Uploads cached event batches to a server and reacts to its reply. A single instance, built when
 * the holder class first loads, starts a handler thread whose UploadRetryHandler receives dispatch
 * requests. uploadBatch repeatedly takes a batch of the given type from EventCache, sends it
 * through uploadEvents and deletes the sent ids. Each batch is turned into JSON, gzip-compressed,
 * AES-encrypted with a key decoded from IdentityProvider's first id, and posted with HttpUtils.
 * handleResponse then reads a result code from the JSON reply.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.Base64Util;
import com.xiaomi.onetrack.crypto.IdentityProvider;
import com.xiaomi.onetrack.config.CloudConfigManager;
import com.xiaomi.onetrack.net.HttpUtils;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader {
    public static final String TAG_UPLOAD = null;
    public static final String TAG_CACHE = null;
    public static final String TAG_ENCRYPT = null;
    private static final String KEY_CIPHER = null;
    private static final String TAG_ERROR = null;
    private static final String TAG_DEBUG = null;
    /**
     * Set once by the constructor; while it is null, dispatch only logs an error.
     */
    private UploadRetryHandler handler;

    /**
     * Initialization-on-demand holder: the JVM loads this class once and thread-safely, so
     * INSTANCE and its handler thread are created exactly once, on first getInstance call.
     */
    public static class Holder {
        private static final EventUploader INSTANCE = new EventUploader();

        private Holder() {
        }

        public static EventUploader getInstance() {
            return INSTANCE;
        }
    }

    public static EventUploader getInstance() {
        return Holder.getInstance();
    }

    /**
     * The looper is read after start so the handler runs scheduled work on this background thread
     * instead of the caller's.
     */
    private void startHandlerThread() {
        HandlerThread handlerThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 106));
        handlerThread.start();
        this.handler = new UploadRetryHandler(handlerThread.getLooper());
    }

    private EventUploader() {
        startHandlerThread();
    }

    /**
     * Synchronized so concurrent callers reach the handler one at a time; type and immediately
     * pass to schedule unchanged.
     */
    public synchronized void dispatch(int type, boolean immediately) {
        if (handler != null) {
            handler.schedule(type, immediately);
        } else {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 222));
        }
    }

    private boolean handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // optInt returns 0 when the field is missing, so a reply without it counts as success
            // and is handed whole to CloudConfigManager.
            int code = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 55));
            if (code == 0) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 76));
                CloudConfigManager.submitConfig(json);
                return true;
            }
            // Code -3 triggers a fresh identity fetch but still returns false, so the caller keeps
            // the batch; any other non-zero code or unparsable reply is also false.
            if (code == -3) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{109, 29, 113, 30, Byte.MAX_VALUE, 27, 126, 12, 73, 39, 64, 41, 71, 34}, 56), HexDecryptUtils.decrypt(new byte[]{}, 12));
                IdentityProvider.getInstance().fetchFromServer();
                return false;
            }
            Logger.error(HexDecryptUtils.decrypt(new byte[]{91, 43, 71, 40, 73, 45, 72, 58, Byte.MAX_VALUE, 17, 118, 31, 113, 20}, 14), Base64DecryptUtils.decrypt(new byte[]{}, 39) + code);
            return false;
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 41), e);
            return false;
        }
    }

    /**
     * Returns false only when an upload fails, leaving that batch cached; an empty cache, reaching
     * the last batch, or a delete that removes nothing all return true.
     */
    public boolean uploadBatch(int type) {
        Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 163));
        CacheBatch batch;
        // Upload and delete batches until the cache reports the last one
        do {
            batch = EventCache.getInstance().queryEvents(type);
            if (batch == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 133) + type);
                return true;
            }
            boolean uploaded = uploadEvents(batch.events);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 176), HexDecryptUtils.decrypt(new byte[]{}, 18) + uploaded);
            if (!uploaded) {
                return false;
            }
            // Rows are deleted only after a successful upload, so a failed send loses no events; a
            // zero delete count ends the run after logging a stack trace.
            if (EventCache.getInstance().deleteEvents(batch.ids) == 0) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 246), new Throwable());
                return true;
            }
        } while (!batch.isLast);
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 82) + type);
        return true;
    }

    /**
     * Any exception while reading the URL, compressing, encrypting or sending is logged and yields
     * false, as does an empty response.
     */
    private boolean uploadEvents(JSONArray events) {
        try {
            String url = ServerConfig.getInstance().getUploadUrl();
            String json = events.toString();
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 170) + json);
            // Compression runs before encryption because encrypted bytes do not compress.
            byte[] encrypted = encrypt(gzip(json));
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 74) + json.length() + HexDecryptUtils.decrypt(new byte[]{}, 32) + encrypted.length);
            String response = HttpUtils.sendBytes(url, encrypted);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 135) + response);
            if (!TextUtils.isEmpty(response)) {
                return handleResponse(response);
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 192), e);
        }
        return false;
    }

    /**
     * Returns null on failure, which encrypt checks; the buffer is presized to the encoded text
     * length.
     */
    private static byte[] gzip(String text) {
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzipOut = null;
        try {
            out = new ByteArrayOutputStream(text.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 54)).length);
            gzipOut = new GZIPOutputStream(out);
            gzipOut.write(text.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 47)));
            // finish writes the gzip trailer into out; without it toByteArray would return an
            // incomplete stream.
            gzipOut.finish();
            return out.toByteArray();
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 126) + e.toString());
            return null;
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(gzipOut);
        }
    }

    private byte[] encrypt(byte[] data) {
        if (data == null) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 71));
            return null;
        }
        // The AES key is the Base64-decoded first element of IdentityProvider's id array.
        return AesCipher.encrypt(data, Base64Util.decode(IdentityProvider.getInstance().getIds()[0]));
    }
}
