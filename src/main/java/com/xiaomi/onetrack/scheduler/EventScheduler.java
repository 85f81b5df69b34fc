/*
 * Schedules uploads on a dedicated background thread. A lazily built singleton starts a
 * HandlerThread, wraps its looper in EventHandler and registers a broadcast receiver for one
 * action. requestSend queues message 0 after a policy delay unless one is already pending. The
 * handler uploads through RecordUploader for any message except MSG_CHECK_NETWORK. For that
 * message it checks connectivity and, when online, queues message 0 after one second.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.net.NetworkUtils;
import com.xiaomi.onetrack.util.Logger;

public class EventScheduler {

    /**
     * volatile lets threads that skip the lock in getInstance see a fully constructed scheduler.
     */
    private static volatile EventScheduler instance;
    private EventHandler handler;

    private static final String defaultTag = null;
    private static final int MSG_CHECK_NETWORK = 10;

    private EventScheduler() {
        HandlerThread handlerThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 241));
        handlerThread.start();
        handler = new EventHandler(handlerThread.getLooper());
        registerReceiver(AppContext.getContext());
    }

    public static EventHandler getHandler(EventScheduler instance) {
        return instance.handler;
    }

    public void requestSend() {
        // Message 0 is the plain upload request; its delay comes from UploadPolicy.getTimeout(0).
        handler.scheduleMessage(0);
    }

    public static EventScheduler getInstance() {
        if (instance == null) {
            synchronized (EventScheduler.class) {
                if (instance == null) {
                    instance = new EventScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers run before the constructor body, so receiver is already set when the
     * constructor calls registerReceiver.
     */
    private BroadcastReceiver receiver = new SchedulerReceiver(this);

    private void registerReceiver(Context context) {
        // With no context, no receiver is registered, but the handler still works for requestSend.
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 39));
            context.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            // Registration errors are logged, not rethrown, so building the singleton still
            // completes.
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 196) + e);
        }
    }

    public static final class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 102) + msg.what);
            if (msg.what == MSG_CHECK_NETWORK) {
                boolean isOnline = NetworkUtils.isNetworkConnected();
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 199) + isOnline);
                if (isOnline) {
                    // Unlike scheduleMessage, this skips the pending check and policy delay,
                    // replacing any queued message 0 with one due in 1000 ms.
                    sendDelayed(0, 1000L);
                }
            } else {
                RecordUploader.upload();
            }
        }

        public void cancelAll() {
            // A null token removes every pending message and callback on this handler.
            removeCallbacksAndMessages(null);
        }

        public void scheduleMessage(int msgId) {
            // If this id is already queued, nothing changes, so repeated requests never push a
            // pending send later.
            if (!hasMessages(msgId)) {
                long time = UploadPolicy.getTimeout(msgId);
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 75), Base64DecryptUtils.decrypt(new byte[]{}, 234) + msgId + Base64DecryptUtils.decrypt(new byte[]{}, 153) + time);
                sendDelayed(msgId, time);
            } else {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 239) + msgId);
            }
        }

        private void sendDelayed(int msg, long time) {
            // Removing first keeps at most one queued message per id.
            removeMessages(msg);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 157) + msg + Base64DecryptUtils.decrypt(new byte[]{}, 124) + time);
            sendEmptyMessageDelayed(msg, time);
        }

    }


}
