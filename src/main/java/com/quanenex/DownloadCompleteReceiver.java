/*
 * Handles a finished-download broadcast by posting the work through HandlerUtils. It reads a
 * download key and a location flag, looks up the downloaded file through NotificationHelper, and
 * stops if none is found. For one specific action it may scan the file into media, then cancels
 * the notification and the cached download entry.
 */
package com.quanenex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

import ad.netcity.report.HandlerUtils;
import ad.netcity.report.MediaScanner;
import app.download.cache.work.DownloadCacheManager;
import app.ui.notification.badge.progress.NotificationHelper;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                String action = intent.getAction();
                String downloadKey = intent.getStringExtra(HexDecryptUtils.decrypt(new byte[]{}, 59));

                // A missing extra yields -1, so only an explicit 1 leads to the media scan.
                int location=intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 237),-1);

                File file = NotificationHelper.getInstance(context).getDownloadedFile(downloadKey);
                if(file==null){
                    return;
                }

                if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
                    // The id defaults to 0 when absent, and that 0 is still passed to
                    // cancelNotification.
                    int id = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 170), 0);

                    if(location==1){
                        MediaScanner.scanFile(context, file);
                    }

                    //删除通知等操作
                    NotificationHelper.getInstance(context).cancelNotification(id);
                    DownloadCacheManager.getInstance(context).cancelByKey(downloadKey);
                }

            }
        });

    }

}
