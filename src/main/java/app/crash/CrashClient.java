/*
 * Implements the crash SDK's client callbacks. Most hooks only log their arguments. onLogGenerated
 * also records the error text as an analytics event. onGetCallbackInfo uses reflection to read a
 * static list, a callback and a Context from a class loaded by name. Depending on the requested
 * type, it returns the result of a static method, the callback's truncated output, or the list
 * serialised as JSON. Every failure path returns null instead of throwing.
 */
package app.crash;

import android.content.Context;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.umcrash.UMCrashCallback;
import com.umeng.umcrash.UMCrashUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.analytics.tracker.Analytics;
import app.core.base.sys.log.Logger;

public class CrashClient implements ICrashClient {

    @Override
    public void onAddCrashStats(String key, int count, int totalCount) {
        // Logs the crash key together with its count and the running total.
        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 61) + key + HexDecryptUtils.decrypt(new byte[]{}, 226) + count + HexDecryptUtils.decrypt(new byte[]{}, 4) + totalCount);
    }

    @Override
    public void onCrashRestarting(boolean restarting) {
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 192) + restarting);

    }

    /**
     * Returns null when the type matches none of the known values. Only the first constant falls
     * through to the JSON branch below.
     */
    @Override
    public String onGetCallbackInfo(String type, boolean flag) {
        ArrayList<String> list = null;
        try {
            // All three fields are static, so field.get(null) reads them without needing an
            // instance.
            Class<?> clazz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 220));
            Field field = clazz.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 178));
            field.setAccessible(true);
            list = (ArrayList<String>) field.get(null);

            field = clazz.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 38));
            field.setAccessible(true);
            UMCrashCallback cb = (UMCrashCallback) field.get(null);

            field = clazz.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 120));
            field.setAccessible(true);
            Context context = (Context) field.get(null);

            Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 166) + (list == null ? 0 : list.size()) + Base64DecryptUtils.decrypt(new byte[]{}, 96) + cb + HexDecryptUtils.decrypt(new byte[]{}, 62) + context);

            if (!Base64DecryptUtils.decrypt(new byte[]{}, 67).equals(type)) {
                if (Base64DecryptUtils.decrypt(new byte[]{}, 137).equals(type)) {
                    // 反射调用
                    Method method = clazz.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 41), Context.class);
                    // The method is static and receives the reflected Context. Its string is
                    // returned unchanged.
                    method.setAccessible(true);
                    String infoCb = (String) method.invoke(null, context);
                    Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 159) + infoCb);
                    return infoCb;
                } else if (HexDecryptUtils.decrypt(new byte[]{}, 215).equals(type)) {
                    // 通过回调获取信息
                    if (cb != null) {
                        String cbInfo = cb.onCallback();
                        if (cbInfo == null) {
                            // 防止返回null的时候，我们就不新增信息了
                            return null;
                        } else {
                            // 超过256字节时截断
                            int size = cbInfo.trim().getBytes().length;
                            // Size is measured on the trimmed text in the default charset, but the
                            // untrimmed text is what gets cut. A 300-byte result is therefore
                            // reduced to 256 bytes.
                            if (size > 256) {
                                cbInfo = UMCrashUtils.splitByByte(cbInfo, 256);
                            }
                            return cbInfo;
                        }
                    }
                    return null;
                } else {
                    return null;
                }
            }

        } catch (Throwable e) {
            // Any reflection or callback failure ends here, so the SDK receives null and no
            // exception.
            e.printStackTrace();
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 190) + e);
            return null;
        }

        String result;
        try {
            // A missing or empty list yields null rather than an empty JSON document.
            if (list == null) {
                return null;
            }

            if (list.size() <= 0) {
                return null;
            }

            // Builds an object with two fixed header fields and an array that holds one
            // single-field object per entry.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 121), 0);
            jsonObj.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 170));
            JSONArray array = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i);
                // Null entries are skipped, so three entries with one null produce two array
                // items.
                if (str == null) {
                    continue;
                }

                JSONObject obj = new JSONObject();
                obj.put(HexDecryptUtils.decrypt(new byte[]{}, 143), str);
                array.put(obj);
            }
            jsonObj.put(HexDecryptUtils.decrypt(new byte[]{}, 126), array);

            result = jsonObj.toString();
        } catch (Throwable e) {
            // A serialisation failure also returns null.
            return null;
        }

        try {
            // Wrapped in its own try so that a logging failure cannot stop the JSON from being
            // returned.
            Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 47), HexDecryptUtils.decrypt(new byte[]{}, 175) + result);
        } catch (Throwable ignored) {
        }

        return result;
    }

    @Override
    public void onClientProcessLogGenerated(String processName, File file, String logType) {

    }

    @Override
    public void onLogGenerated(File file, String error) {
        Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 31) + error + Base64DecryptUtils.decrypt(new byte[]{}, 230) + file.toString());
        // Sends only the error text to the tracker. The file path appears in the log line but is
        // not recorded as an event.
        Analytics.recordSimpleEvent(error);

    }

    /**
     * Hands back the same file, so the upload goes ahead with the original log.
     */
    @Override
    public File onBeforeUploadLog(File file) {
        return file;
    }

}
