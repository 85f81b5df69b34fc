/*
 * Runs a resumable HTTP download as a WorkManager ListenableWorker and writes the body into a file
 * under a folder given in the input data. startWork wraps startDownload in a future, and a bridge
 * Callback settles that future. downloadFile opens any existing file to learn how many bytes it
 * already holds, asks the server through OkHttp, and streams the response to disk at that offset.
 * The enqueue callback shares the accessFile, downloadedBytes, call and progress fields, posts
 * CacheEvents on EventBus and can update a notification. onStopped cancels the stored call to end
 * a transfer in flight.
 */
package app.download.cache.work;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import app.core.base.sys.log.Logger;
import ad.netcity.report.MediaScanner;
import ad.netcity.report.PrefsHelper;
import app.ui.notification.badge.progress.NotificationHelper;

public class DownloadWorker extends ListenableWorker {
    /**
     * A new client is built on each downloadFile call and kept here.
     */
    public OkHttpClient client;
    /**
     * Opened in downloadFile when the target already exists, or later in onResponse, and closed in
     * that callback's finally block.
     */
    public RandomAccessFile accessFile;
    /**
     * Byte offset already on disk, used both in the request header and as the seek position. It is
     * reset to 0 when the server answers 200.
     */
    public long downloadedBytes;
    /**
     * Kept so that onStopped can cancel the request that is running.
     */
    public Call call;
    /**
     * Highest whole percentage reported so far. It starts at 0 and only rises, so the loop emits
     * at most one update per percentage point.
     */
    public int progress;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        // Cancelling the call makes OkHttp raise an IOException. It reaches either the request's
        // onFailure or the read loop's catch, and each of these fails the future.
        super.onStopped();
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 0));
        if (call != null) {
            call.cancel();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The completer is settled asynchronously from OkHttp's callback thread, not inside
        // startDownload.
        return CallbackToFutureAdapter.getFuture(this::startDownload);
    }

    /**
     * Reads the job parameters with defaults: show false, total and current 1, taskId -1 and
     * scanMedia true. String values come back null when absent. The returned object serves only as
     * the future's debug tag.
     */
    private Object startDownload(CallbackToFutureAdapter.Completer<Result> completer) {
        Data data = getInputData();
        String downloadUrl = data.getString(HexDecryptUtils.decrypt(new byte[]{}, 217));
        String folderPath = data.getString(HexDecryptUtils.decrypt(new byte[]{}, 11));
        boolean show = data.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 36), false);
        int total = data.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 125), 1);
        int current = data.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 72), 1);
        long taskId = data.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 95), -1L);
        boolean scanMedia = data.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 19), true);
        String title = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 214));
        final String subtitle = data.getString(HexDecryptUtils.decrypt(new byte[]{}, 129));


        // Bridges downloadFile's outcome to the future: any failure becomes an exception, and
        // onResponse is called only after the whole body is written, giving success.
        Callback responseHandler = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                completer.setException(e);

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                completer.set(Result.success());
            }
        };
        downloadFile(downloadUrl, folderPath, taskId, title, subtitle, show, scanMedia, total, current, responseHandler);

        return responseHandler;
    }


    /**
     * Does nothing unless show is true. The URL is passed along with the percentage to the
     * notification helper.
     */
    public final void updateProgress(int progress, String downloadUrl, boolean show) {
        if (show){
            NotificationHelper helper = NotificationHelper.getInstance(getApplicationContext());
            helper.updateProgress(progress, downloadUrl);
        }

    }

    /**
     * Despite its name, it stores nothing. When show is true, it only shows a notification built
     * from the title, subtitle, URL and the total/current counts.
     */
    public final void saveDownloadRecord(@NonNull boolean show,
                                    @NonNull String title,
                                    @NonNull String subtitle,
                                    @NonNull int total,
                                    @NonNull int current,
                                    @NonNull String downloadUrl) {
        if (show){
            NotificationHelper helper = NotificationHelper.getInstance(getApplicationContext());
            helper.show(title, subtitle, downloadUrl, total, current);
        }
    }

    public void postEvent(CacheEvent event) {
        EventBus.getDefault().post(event);
    }

    public void downloadFile(
                    @NonNull String downloadUrl,
                    @NonNull String folderPath,
                    long taskId,
                    @NonNull String title,
                    @NonNull String subtitle,
                    @NonNull boolean show,
                    @NonNull boolean scanMedia,
                    int total,
                    int current,
                    Callback callback) {

        // The target path is folderPath with a suffix concatenated directly, so any separator must
        // come from one of the two strings.
        File file = new File(folderPath + HexDecryptUtils.decrypt(new byte[]{}, 194));
        String path = Base64DecryptUtils.decrypt(new byte[]{}, 109) + file.getPath();
        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 81),path);
        // An existing regular file means a partial download, and its length becomes the resume
        // offset. Otherwise the download starts at 0 with no file opened yet.
        if (file.exists() && !file.isDirectory()) {
            try {
                accessFile = new RandomAccessFile(file, HexDecryptUtils.decrypt(new byte[]{}, 119));
                downloadedBytes = accessFile.length();
            } catch (FileNotFoundException e) {
                // The method does not return here, so the request still goes out with the current
                // downloadedBytes.
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            downloadedBytes = 0;
        }
        String downloadedBytesLog = Base64DecryptUtils.decrypt(new byte[]{}, 218) + downloadedBytes;
        Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 186), downloadedBytesLog);
        client = new OkHttpClient();
        // Resume from the bytes already on disk
        Request request = new Request.Builder()
                .url(downloadUrl)
                .header(HexDecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 246)
                        + downloadedBytes + Base64DecryptUtils.decrypt(new byte[]{}, 207))
                .build();
        // Stored before enqueue so that a stop arriving during the transfer can cancel it.
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network-level failure. Code 3 is posted with the message and the failure is
                // passed to the caller's callback.
                postEvent(new CacheEvent(taskId, 3, (int) taskId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                int responseCode = response.code();
                String responseLog = HexDecryptUtils.decrypt(new byte[]{}, 245) + responseCode;
                Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 164), responseLog);
                if (responseCode == 206 || responseCode == 200) { // 分段响应码; 200: 服务器忽略分段, 整个文件从头写
                    if (responseCode == 200) {
                        // Dropping the offset makes the seek go to position 0 and makes the
                        // percentage count only this response's bytes.
                        downloadedBytes = 0;
                    }
                    byte[] buffer = new byte[2048];
                    int bytesRead;
                    InputStream responseStream = null;
                    try {
                        long contentLength = response.body().contentLength();
                        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 117) + contentLength);
                        saveDownloadRecord(show, title, subtitle, total, current, downloadUrl);
                        // Initial event, code 0, with the share already on disk. For example, 500
                        // bytes on disk and a contentLength of 1500 give 500/2000*100 = 25.
                        postEvent(new CacheEvent(taskId, 0, 0, (int) (downloadedBytes * 1.0f / (downloadedBytes + contentLength) * 100)));
                        responseStream = response.body().byteStream();
                        // Still null when the file did not exist before, or when opening it
                        // failed, so it is created here.
                        if (accessFile == null) {
                            accessFile = new RandomAccessFile(file, Base64DecryptUtils.decrypt(new byte[]{}, 49));
                        }
                        long downloaded = downloadedBytes;
                        long total = downloaded + contentLength;
                        long progress = 0;
                        // Writes continue right after the bytes already on disk, matching the
                        // offset sent in the request.
                        accessFile.seek(downloadedBytes);
                        while ((bytesRead = responseStream.read(buffer)) != -1) {
                            downloaded += bytesRead;
                            accessFile.write(buffer, 0, bytesRead);
                            // The float division truncates toward zero. With total 2000, 1000
                            // bytes give 50, and 1999 bytes give 99, so 100 appears only once
                            // every byte has arrived.
                            progress = (int) (downloaded * 1.0f / total * 100);
                            //拉动进度条事件限制
                            if (progress > DownloadWorker.this.progress) {
                                DownloadWorker.this.progress = (int) progress;
                                // The file pointer after the write equals the bytes on disk. It
                                // goes into the code 1 progress event.
                                long pointer = accessFile.getFilePointer();
                                Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 92),Base64DecryptUtils.decrypt(new byte[]{}, 197) + progress);
                                Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 117),HexDecryptUtils.decrypt(new byte[]{}, 84) + pointer);
                                updateProgress((int) progress, downloadUrl, show);
                                postEvent(new CacheEvent(taskId, 1, (int) progress, pointer));
                            }
                        }

                        //完成
                        finishDownload(file.getPath(), downloadUrl, show, scanMedia);
                        // Code 2 carries the final path, and it is posted only after
                        // finishDownload has run.
                        postEvent(new CacheEvent(taskId, 2, file.getPath()));
                        //完成
                        callback.onResponse(call, response);


                    } catch (IOException e) {
                        // Read or write errors, including those from a cancelled call, fail the
                        // same way as network errors.
                        postEvent(new CacheEvent(taskId, 3, (int) taskId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Both streams are closed whatever the outcome, and errors from closing
                        // are swallowed. The accessFile field keeps its closed instance
                        // afterwards.
                        try {
                            if (responseStream != null) {
                                responseStream.close();
                            }
                            if (accessFile != null) {
                                accessFile.close();
                            }
                        } catch (IOException e) {

                        }
                    }
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String s = body.toString();
                        Logger.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 88) + s);
                    }
                    // Any status other than 200 or 206 counts as a failure carrying the response
                    // message. No bytes are written, and the existing file is left untouched.
                    IOException ioException = new IOException(response.message());
                    postEvent(new CacheEvent(taskId, 3, (int) taskId, ioException.getMessage()));
                    callback.onFailure(call, ioException);
                }
            }
        });
    }

    /**
     * Runs on the OkHttp callback thread before the completion event.
     */
    public final void finishDownload(String mediaPath, String downloadUrl, boolean show, boolean scanMedia) {
        File file = new File(mediaPath);
        if (show) {
            NotificationHelper helper = NotificationHelper.getInstance(getApplicationContext());
            helper.showCompleted(file, downloadUrl);
        }
        // Records the URL and the saved path with PrefsHelper under a fixed key.
        PrefsHelper.putString2(Base64DecryptUtils.decrypt(new byte[]{}, 212), downloadUrl, mediaPath);
        if (scanMedia) {
            // Runs only when scanMedia is true, which is the default when the input omits it.
            MediaScanner.scanFile(getApplicationContext(), file);
        }

    }
}
