/*
 * Persists one EventMessage on a worker thread. It inserts the message through EventCache, passes
 * it to EventStore's async save, logs its source and extra data, then asks EventUploader to
 * dispatch.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.EventMessage;
import com.xiaomi.onetrack.database.EventStore;
import com.xiaomi.onetrack.util.Logger;

public class RecordSaveTask implements Runnable {
    public final EventMessage event;
    public final EventCache owner;

    public RecordSaveTask(EventCache owner, EventMessage event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // The steps run in order, so an exception at any point skips the ones after it,
            // dispatch included, and is only logged.
            EventCache.doInsertEvent(owner, event);
            EventStore.getInstance().saveEventAsync(event);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 248),
                    Base64DecryptUtils.decrypt(new byte[]{}, 34) +
                            event.getEventSource() +
                            Base64DecryptUtils.decrypt(new byte[]{}, 55) +
                            event.getExtraData().toString());
            // The event's retry count is passed to dispatch as the trigger value, with false as
            // the second argument.
            int trigger = event.getRetryCount();
            EventUploader.getInstance().dispatch(trigger, false);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 13),
                    Base64DecryptUtils.decrypt(new byte[]{}, 78), e);
        }
    }
}
