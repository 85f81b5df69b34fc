package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.config.UploadPolicy;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class that extends Handler to achieve upload event retry logic. A broadcast
 * receiver is also registered on this handler to schedule upload tasks automatically.
 */
public class UploadRetryHandler extends Handler {
    private static final String tag = null;

    private static final int SHORT_TIMEOUT  = 5 * 1000;
    private static final int MEDIUM_TIMEOUT = 15 * 1000;
    private static final int MAX_TIMEOUT    = 20 * 60 * 1000; // 20 mins.

    private final int MSG_RETRY          = 1000;
    private final int DEFAULT_DELAY      = 10 * 1000;
    private final int MAX_RETRY_DELAY    = MAX_TIMEOUT;

    private int        retryDelay = DEFAULT_DELAY; //Retry delay timeout

    private BroadcastReceiver receiver;

    private AtomicBoolean running = new AtomicBoolean(false);
    public static AtomicBoolean getRunning(UploadRetryHandler handler) {
        return handler.running;
    }

    public UploadRetryHandler(Looper looper) {
        super(looper);
        receiver = new RetryReceiver(this);
        registerReceiver(AppContext.getContext());
    }

    /**
     * Override Handler#handleMessage
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if( !UploadPolicy.isUploadAllowed() || !UploadPolicy.isTrackingAllowed() || UploadPolicy.isCacheEmpty()) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 141),
                    Base64DecryptUtils.decrypt(new byte[]{}, 85) + UploadPolicy.isUploadAllowed()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 89) + UploadPolicy.isTrackingAllowed()
                        + HexDecryptUtils.decrypt(new byte[]{}, 35) + UploadPolicy.isCacheEmpty());
            return;
        }

        int msgType = msg.what;
        if(msgType == MSG_RETRY) {
            doRetry();
        } else {
            boolean uploadResult = EventUploader.getInstance().uploadBatch(msgType);
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 49),
                    HexDecryptUtils.decrypt(new byte[]{}, 252) + uploadResult
                    + HexDecryptUtils.decrypt(new byte[]{}, 163) + msgType);
            if(!uploadResult) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 169),
                        Base64DecryptUtils.decrypt(new byte[]{}, 30));
                if(!hasMessages(MSG_RETRY)) {
                    sendEmptyMessageDelayed(MSG_RETRY, retryDelay);
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 155),
                            HexDecryptUtils.decrypt(new byte[]{}, 220) + retryDelay);
                }
            }
        }
    }

    /**
     * Start the initial uploading tasks on the task executor.
     */
    public void start() {
        TaskExecutor.execute(new StartTask(this));
    }

    /**
     * Register the broadcast receiver, delivering its broadcasts on this handler.
     * @param context may be null, then nothing is registered
     */
    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 153));
            context.registerReceiver(receiver, intentFilter, null, this);
        } catch (Exception e) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 64),
                    HexDecryptUtils.decrypt(new byte[]{}, 50) + e);
        }
    }

    /**
     * Schedules an upload of the given type, right away when {@code immediately}
     * is set, else after the configured timeout for that type.
     * @param type message type to send
     * @param immediately whether to send without delay
     */
    public void schedule(int type, boolean immediately) {
        // If the retry task has been postponed, then don't execute the priority tasks.
        if(hasMessages(MSG_RETRY)) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 145),
                    HexDecryptUtils.decrypt(new byte[]{}, 8) + type);
            return ;
        }

        if(immediately) {
            removeMessages(type);
        }

        if(!hasMessages(type)) {
            long delay;
            if(immediately) {
                delay = 0;
            } else {
                delay = UploadPolicy.getTimeout(type);
            }
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 233),
                    HexDecryptUtils.decrypt(new byte[]{}, 255) + type
                    + Base64DecryptUtils.decrypt(new byte[]{}, 249) + delay);
            scheduleDelayed(type, delay);
        }
    }

    private void scheduleDelayed(int type, long delay) {
        removeMessages(type);
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 86),
                Base64DecryptUtils.decrypt(new byte[]{}, 62) + type
                + Base64DecryptUtils.decrypt(new byte[]{}, 240) + delay);
        sendEmptyMessageDelayed(type, delay);
    }


    /**
     * Retry task will be performed with <strong>BEB-Exponential</strong> delay strategy. If
     * the scheduling task is postponed, the later requests will be discarded
     * until the current retry task finished.
     */
    private void doRetry() {
        boolean uploadResult = EventUploader.getInstance().uploadBatch(2);
        if (uploadResult) {
            retryDelay = DEFAULT_DELAY;
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 149),
                    Base64DecryptUtils.decrypt(new byte[]{}, 110));
        } else {
            removeMessages(MSG_RETRY);
            // If failed, prepare for next round of retry
            retryDelay = retryDelay * 2;
            if(retryDelay > MAX_RETRY_DELAY) retryDelay = MAX_RETRY_DELAY;
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 199),
                    HexDecryptUtils.decrypt(new byte[]{}, 175) + retryDelay);
            sendEmptyMessageDelayed(MSG_RETRY, retryDelay);
        }
    }
}
