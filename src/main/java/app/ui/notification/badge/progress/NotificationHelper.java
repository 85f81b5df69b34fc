/*
 * Shows one download notification per URL, with the id derived from the CRC32 of the URL's bytes,
 * so each call for the same URL updates the same entry. show creates and stores the builder that
 * updateProgress and showCompleted reuse; without a prior show those two change no notification,
 * though showCompleted still records the file for getDownloadedFile. A finished notification
 * installs the file through buildInstallIntent when tapped and sends a broadcast to
 * DownloadCompleteReceiver when swiped away. The instance is shared and rebuilt only when the
 * application context changes.
 */
package app.ui.notification.badge.progress;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.quanenex.DownloadCompleteReceiver;

import java.io.File;
import java.util.HashMap;
import java.util.zip.CRC32;

/**
 * 下载进度通知: 每个下载地址一条通知, 完成后点击安装, 划掉时交给 DownloadCompleteReceiver 清理.
 */
public class NotificationHelper {
    /**
     * On Android 8+ every notification is posted to this channel; it is created with low
     * importance, so progress updates make no sound.
     */
    private static final String CHANNEL_ID = "download";

    private static NotificationHelper instance;

    private final Context context;
    private final NotificationManager manager;
    /**
     * Builders keyed by URL: added by show, removed by cancelByUrl; files, filled by
     * showCompleted, is never cleared.
     */
    private final HashMap<String, Notification.Builder> builders = new HashMap<>();
    private final HashMap<String, File> files = new HashMap<>();

    private NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; the channel is named after the app's
        // label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = this.context.getApplicationInfo().loadLabel(this.context.getPackageManager());
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        // A call whose application context differs from the stored one replaces the instance,
        // dropping its builders and files maps.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /** The CRC32 of the bytes; the low 32 bits are a download's id. */
    public long hashBytes(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    private int idOf(String url) {
        // The cast keeps the low 32 bits of the CRC value, so a URL always maps to the same id,
        // while two different URLs may share one; getBytes uses the platform default charset.
        return (int) hashBytes(url.getBytes());
    }

    /** Shows the ongoing download of url with an empty progress bar. */
    public synchronized void show(String title, String subtitle, String url, int total, int current) {
        // Before API 26 the builder takes no channel.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(subtitle)
                .setSubText(current + "/" + total)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        builders.put(url, builder);
        manager.notify(idOf(url), builder.build());
    }

    public synchronized void updateProgress(int progress, String url) {
        Notification.Builder builder = builders.get(url);
        // A URL that was never shown, or was cancelled, is ignored.
        if (builder != null) {
            builder.setProgress(100, progress, false);
            manager.notify(idOf(url), builder.build());
        }
    }

    /** Turns the download's notification into a finished one: a tap installs the file. */
    public synchronized void showCompleted(File file, String url) {
        // Stored before the builder check, so the file is found by URL even when no notification
        // exists.
        files.put(url, file);
        Notification.Builder builder = builders.get(url);
        if (builder == null) {
            return;
        }
        int id = idOf(url);
        // Swipe-away broadcast carrying the URL, a 0 and the notification id so the receiver can
        // clean up.
        Intent cleanup = new Intent(context, DownloadCompleteReceiver.class);
        cleanup.setAction(Base64DecryptUtils.decrypt(new byte[]{}, 118));
        cleanup.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 59), url);
        cleanup.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 237), 0);
        cleanup.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 170), id);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setOngoing(false)
                .setAutoCancel(true)
                .setProgress(0, 0, false)
                .setContentIntent(PendingIntent.getActivity(context, id, buildInstallIntent(file), PendingIntent.FLAG_IMMUTABLE))
                .setDeleteIntent(PendingIntent.getBroadcast(context, id, cleanup, PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
    }

    /** The file that the finished download of url wrote, or null. */
    public synchronized File getDownloadedFile(String url) {
        return url == null ? null : files.get(url);
    }

    public synchronized void cancelByUrl(String url) {
        // Later updateProgress calls for this URL are ignored; its file entry is kept.
        builders.remove(url);
        manager.cancel(idOf(url));
    }

    /**
     * Cancels by a raw id, e.g. one carried in the cleanup broadcast, without touching the maps.
     */
    public void cancelNotification(int id) {
        manager.cancel(id);
    }

    /** The intent that installs the package file through the app's file provider. */
    public Intent buildInstallIntent(File file) {
        // The authority is the package name plus ".fileprovider" and must match a provider
        // declared by the app; FileProvider throws IllegalArgumentException for files outside its
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The installer needs read access to the content URI, and the new-task flag lets the
        // intent start from the application context held here.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
