/*
 * Runs the owner's retry handler start step, then, if the network is connected, queues one delayed
 * message for each upload type 0, 1 and 2, timed by that type's UploadPolicy timeout. Any
 * exception is logged, not thrown.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class RetryTask implements Runnable {
    public final RetryReceiver owner;

    public RetryTask(RetryReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.retryHandler.start();
        try {
            boolean isNetworkValid = NetworkUtils.isNetworkConnected();
            byte[] tagBytes = {53, 90, 88, 53, 108, 118, 101, 84, 120, 54, 55, 68, 112, 116, 81, 61, 10};
            Logger.log(Base64DecryptUtils.decrypt(tagBytes, 176),
                    Base64DecryptUtils.decrypt(new byte[]{}, 186) + isNetworkValid);
            if (isNetworkValid) {
                int []types = {0, 1, 2};
                for (int id : types ) {
                    int delay = UploadPolicy.getTimeout(id);
                    // Skipping a type that already has a message pending keeps repeated runs from
                    // queuing duplicate uploads of that type.
                    if(!owner.retryHandler.hasMessages(id)) {
                        owner.retryHandler.sendEmptyMessageDelayed(id, delay);
                    }
                }
            }
        } catch (Exception e) {
            // Failures in the network check or scheduling end here, so the runnable never throws
            // to its executor.
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 136),
                    HexDecryptUtils.decrypt(new byte[]{}, 190) + e);
        }
    }
}
