/*
 * Handles a received Intent on a worker thread. When its action equals either of two configured
 * strings, it logs, asks EventUploader to dispatch with a trigger value chosen from the action,
 * and asks EventScheduler to send.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.scheduler.EventScheduler;
import com.xiaomi.onetrack.util.Logger;

public class IntentActionTask implements Runnable {
    public final CacheReceiver owner;
    public final Intent intent;

    public IntentActionTask(CacheReceiver owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 89))
                || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 18))) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 149)
                    , HexDecryptUtils.decrypt(new byte[]{}, 30)
            );
            // The comparison string here comes from its own decrypt call. The trigger is 0 only
            // when the action equals it and 2 otherwise.
            int trigger = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 104)) ?
                    0 : 2;
            EventUploader.getInstance().dispatch(trigger, false);
            EventScheduler.getInstance().requestSend();
        }
    }
}
