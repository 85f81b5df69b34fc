/*
 * Passes one file's absolute path to the system media scanner with no MIME type and no completion
 * callback.
 */
package ad.netcity.report;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * 把下载好的文件交给系统媒体库扫描.
 */
public class MediaScanner {

    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
