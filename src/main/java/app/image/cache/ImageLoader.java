/*
 * One eager instance owns a single daemon worker thread, so loads run one at a time in request
 * order. Each load opens the URL stream, decodes it, and posts a callback through HandlerUtils.
 * That callback is either onSuccess, whose bitmap can be null when decoding fails, or onError with
 * the exception text.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import ad.netcity.report.HandlerUtils;

/**
 * 按地址取广告图片: 在后台线程读取并解码, 结果回到主线程.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    /**
     * A single thread serializes the loads. Marking it as a daemon keeps it from holding the JVM
     * open.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static ImageLoader getInstance() {
        return instance;
    }

    /** 图片取到 (解码不了时 bitmap 为 null) 或失败. */
    public interface LoadCallback {
        void onSuccess(String url, Bitmap bitmap);

        void onError(String url, String errorMsg);
    }

    public void load(Context context, final String url, final LoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream whether decoding succeeds or throws.
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(url, bitmap);
                        }
                    });
                } catch (final Exception e) {
                    HandlerUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(url, String.valueOf(e));
                        }
                    });
                }
            }
        });
    }
}
