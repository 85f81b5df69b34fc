/*
 * Listens for broadcasts and, when the action equals one of two strings returned by the decrypt
 * helpers, writes one log entry whose tag depends on a third string comparison.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

/**
 * 用于监听广播
 */
public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the action is read; any action matching neither string is ignored and nothing is
        // logged.
        String action = intent.getAction();
        if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 98)) || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 30))) {
            String tag = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 147)) ? Base64DecryptUtils.decrypt(new byte[]{}, 5) : HexDecryptUtils.decrypt(new byte[]{}, 59);
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 109), tag);
        }

    }
}
