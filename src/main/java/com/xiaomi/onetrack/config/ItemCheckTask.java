/*
 * Scans the items array of a config object and schedules a delayed download for each named item
 * whose advertised version is newer than the one CloudConfigStore holds. A download is scheduled
 * only when CloudConfigManager.shouldRequest allows that name and the name is not already flagged
 * in the shared request-flag map. Scheduling posts a message with what 0 and the name as obj to
 * CloudConfigManager's handler, then sets the name's flag.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItemCheckTask implements Runnable {
    public final JSONObject config;

    public ItemCheckTask(JSONObject config) {
        this.config = config;
    }

    @Override // java.lang.Runnable
    public void run() {
        JSONArray items;
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 58));
        // A config without the array does nothing.
        if ((items = this.config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 137))) != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Null entries get an empty name and are skipped along with entries that have no
                // name.
                String name = item == null ? "" : item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 229));
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 152) + name);
                if (!TextUtils.isEmpty(name)) {
                    // A missing or non-numeric version reads as 0 and so never triggers a request.
                    int version = item == null ? 0 : item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 84));
                    int currentVersion = CloudConfigStore.getInstance().getExtraInt(name);
                    boolean shouldRequest = CloudConfigManager.shouldRequest(name);
                    // A name absent from the flag map counts as not yet requested.
                    boolean requested = CloudConfigManager.getRequestFlags().containsKey(name) && ((Boolean) CloudConfigManager.getRequestFlags().get(name)).booleanValue();
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 78) + currentVersion + HexDecryptUtils.decrypt(new byte[]{}, 213) + version + HexDecryptUtils.decrypt(new byte[]{}, 218) + shouldRequest + Base64DecryptUtils.decrypt(new byte[]{}, 104) + requested);
                    // Request a newer item version once, after a random delay of up to 30 minutes
                    if (version > 0 && version > currentVersion && shouldRequest && !requested) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = name;
                        // The delay lies in [0, 1800000) ms; for example a random 0.5 gives 900000
                        // ms, 15 minutes.
                        long delay = (long) (Math.random() * 1800000.0d);
                        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 244) + delay + HexDecryptUtils.decrypt(new byte[]{}, 91));
                        CloudConfigManager.getHandler().sendMessageDelayed(message, delay);
                        // Flagging right after posting makes later runs skip this name while the
                        // flag stays set.
                        CloudConfigManager.getRequestFlags().put(name, Boolean.TRUE);
                    }
                }
            }
        }
    }
}
