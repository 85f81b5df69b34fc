/*
 * Keeps one lazily created registrar whose constructor hands the application context to a
 * ReceiverRegistrarTask run through TaskExecutor. Separately, register adds a shared
 * ActionReceiver for two actions taken from the decrypt helpers. initialize creates the instance
 * only while none exists, so later calls do nothing.
 */
package com.xiaomi.onetrack.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

/**
 *  广播注册类
 */
public class ReceiverRegistrar {
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 75);

    private static ReceiverRegistrar instance;
    /**
     * One receiver object is reused for every registration made through this class.
     */
    private static BroadcastReceiver actionReceiver = new ActionReceiver();


    private ReceiverRegistrar(Context ctx) {
        // The task is given the application context, not the caller's, so it keeps no activity or
        // other short-lived context.
        final Context context = ctx.getApplicationContext();
        TaskExecutor.execute(new ReceiverRegistrarTask(this, context));
    }


    public static void initialize(Context ctx) {
        if (instance == null) {
            instance = new ReceiverRegistrar(ctx);
        }
    }


    public static void register(Context ctx) {
        registerReceiver(ctx);
    }


    /**
     * 注册广播
     */
    private static void registerReceiver(Context ctx) {
        IntentFilter inFilter = new IntentFilter();
        inFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 157));
        inFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 51));
        // Registration uses the context passed in, not its application context, and each call
        // registers the shared receiver again with a fresh filter.
        ctx.registerReceiver(actionReceiver, inFilter);
    }

}
