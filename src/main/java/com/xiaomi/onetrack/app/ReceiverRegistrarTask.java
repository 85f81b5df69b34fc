/*
 * Runnable that, once a thread executes it, registers the action receiver for the stored context
 * through the static ReceiverRegistrar.register.
 */
package com.xiaomi.onetrack.app;

import android.content.Context;

/**
 * Registers the action receiver off the caller's thread.
 */
public class ReceiverRegistrarTask implements Runnable {
    public final ReceiverRegistrar registrar;
    public final Context context;

    public ReceiverRegistrarTask(ReceiverRegistrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistrar.register(context);
    }
}
