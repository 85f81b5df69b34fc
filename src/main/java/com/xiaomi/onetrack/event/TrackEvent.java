/*
 * Builds a tracked event from a name, source, id and a JSON text of extra fields, stamping the
 * current time and reading a retry count for this name and id from the cloud config.
 */
package com.xiaomi.onetrack.event;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.EventMessage;
import com.xiaomi.onetrack.config.CloudConfigStore;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

/**
 * 事件记录对象
 *
 */
public class TrackEvent extends EventMessage {

    private static final String TAG = null;

    public TrackEvent(String name, String source, String id, String json) {
        try {
            setEventName(name);
            setEventId(id);
            setEventSource(source);
            setUploadTime(System.currentTimeMillis());
            // If the text is not valid JSON this throws, so the name, id, source and time above
            // stay set while extra data and retry count are never set.
            JSONObject jsonObject = new JSONObject(json);
            setExtraData(jsonObject);
            CloudConfigStore config = CloudConfigStore.getInstance();
            int retryCount = config.getIntConfig(name, id, HexDecryptUtils.decrypt(new byte[]{}, 60), 1);
            setRetryCount(retryCount);
        } catch (Exception e) {
            // Failures are only logged, so the constructor never throws and a caller may receive a
            // partly filled event.
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 113) + e.toString());
        }
    }
}
