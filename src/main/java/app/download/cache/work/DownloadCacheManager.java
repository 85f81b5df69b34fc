/*
 * Queues URL downloads as WorkManager jobs run by DownloadWorker, and routes their events back to
 * per-task callbacks. A caller builds a CacheTask with chained setters and passes it to enqueue,
 * which returns an id. The caller may then register a DownloadCallback under that id. scheduleWork
 * turns the task into a target folder, a URL-derived id and a Data bundle, then enqueues unique
 * work that is named and tagged with that id. CacheEvent posts on the default EventBus arrive on
 * the main thread and go to the callback with the matching id. Per-URL flags and the id-to-task
 * map live in memory on the instance, and cancelByKey clears them.
 */
package app.download.cache.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui.notification.badge.progress.NotificationHelper;
import app.core.base.sys.log.Logger;
import ad.netcity.report.PrefsHelper;

/**
 * 缓存管理
 */
public class DownloadCacheManager {

    /**
     * getInstance creates this shared instance lazily. The constructor is also public, and every
     * constructed object registers itself with EventBus.
     */
    public static DownloadCacheManager instance;
    public Context appContext;

    /**
     * enqueue records these flags per URL. cancelByKey reads persistByKey to decide whether to
     * clear the URL's notification, then drops the entries from both maps.
     */
    public HashMap<String, Boolean> retainByKey, persistByKey;
    /**
     * Tasks are keyed by the URL-derived id, so enqueuing the same URL again replaces its entry.
     */
    public HashMap<Long, CacheTask> tasks;
    /**
     * Callbacks are keyed by task id, and an entry is removed when its task is cancelled through
     * either cancel method.
     */
    public HashMap<Long, DownloadCallback> callbacks;

    /**
     * Holds download settings built with chained setters. The static getters read the same fields
     * and throw NullPointerException for a null task.
     */
    static public class CacheTask {
        public String url;
        public String directory = "";
        public String tag;
        /**
         * Both values default to 1 and are passed to the worker unchanged.
         */
        public int maxRetries = 1;
        public int concurrency = 1;
        public boolean retain;
        public boolean persist;
        public String userAgent = "";


        public CacheTask(String url) {
            this.url = url;
        }


        public CacheTask setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public CacheTask setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public CacheTask setRetain(boolean retain) {
            this.retain = retain;
            return this;
        }

        public CacheTask setPersist(boolean persist) {
            this.persist = persist;
            return this;
        }

        public CacheTask setConcurrency(int concurrency) {
            this.concurrency = concurrency;
            return this;
        }

        /**
         * 最大重试次数
         */
        public CacheTask setMaxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public static String getUserAgent(CacheTask cacheTask) {
            return cacheTask.userAgent;
        }

        public static int getConcurrency(CacheTask cacheTask) {
            return cacheTask.concurrency;
        }

        public static boolean isPersist(CacheTask cacheTask) {
            return cacheTask.persist;
        }

        public static String getUrl(CacheTask cacheTask) {
            return cacheTask.url;
        }

        public static boolean isRetain(CacheTask cacheTask) {
            return cacheTask.retain;
        }

        public static int getMaxRetries(CacheTask cacheTask) {
            return cacheTask.maxRetries;
        }

        public static String getTag(CacheTask cacheTask) {
            return cacheTask.tag;
        }

        public static String getDirectory(CacheTask cacheTask) {
            return cacheTask.directory;
        }
    }

    /**
     * onMessageEvent calls this on the main thread for each event carrying this callback's task
     * id.
     */
    public interface DownloadCallback {
        public void onEvent(CacheEvent event);
    }

    /**
     * Because registration happens here, the object receives CacheEvent posts as soon as it is
     * built.
     */
    public DownloadCacheManager(Context applicationContext) {
        this.appContext = applicationContext;
        tasks = new HashMap<Long, CacheTask>();
        retainByKey = new HashMap<String, Boolean>();
        persistByKey = new HashMap<String, Boolean>();
        callbacks = new HashMap<Long, DownloadCallback>();
        //订阅事件
        EventBus.getDefault().register(this);
    }

    /**
     * Only the first call's context is kept, and later contexts are ignored once the instance
     * exists.
     */
    public static DownloadCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadCacheManager(context);
        }
        return instance;
    }

    //定义处理接收的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CacheEvent event) {
        // Events with no registered callback, such as ones posted before registerCallback, are
        // dropped rather than held.
        if (event != null) {
            DownloadCallback callback = callbacks.get(event.getTaskId());
            if (callback != null) {
                callback.onEvent(event);
            }
        }

    }

    /**
     * 添加进下载队列
     */
    public long enqueue(CacheTask task) {
        // A null task returns 0 and schedules nothing.
        long id = 0;
        if (task != null) {
            String baseUrl = CacheTask.getUrl(task);
            retainByKey.put(baseUrl, CacheTask.isRetain(task));
            persistByKey.put(baseUrl, CacheTask.isPersist(task));
            String tag = CacheTask.getTag(task);
            // A missing tag gets the current time in milliseconds as a string, so every scheduled
            // task carries a non-empty tag.
            if (TextUtils.isEmpty(tag)) {
                task.setTag(String.valueOf(System.currentTimeMillis()));
            }
            id = scheduleWork(task);
        }
        return id;
    }

    /**
     * Cancels by the work tag that scheduleWork sets to the id. The entry in tasks is kept;
     * cancelByKey is the method that removes it.
     */
    public final void cancelTask(long id) {
        WorkManager workManager = WorkManager.getInstance(appContext);
        workManager.cancelAllWorkByTag(String.valueOf(id));
        if (callbacks != null) {
            if (callbacks.containsKey(id)) {
                callbacks.remove(id);
            }
        }
    }

    public final long scheduleWork(CacheTask task) {
        String tag = CacheTask.getTag(task);
        String directory = CacheTask.getDirectory(task);
        String url = CacheTask.getUrl(task);
        String fileName = "";
        // The name is the part of the URL after the last match of a separator. It stays empty when
        // the URL lacks the checked text, and the folder is then the base directory itself.
        if (url.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 9)) != -1) {
            fileName = url.substring(url.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 18)) + 1);
        }
        // replaceAll treats its pattern as a regular expression, and every match is removed before
        // the name becomes a folder name.
        if (fileName.contains(HexDecryptUtils.decrypt(new byte[]{}, 204 - 200))) {
            fileName = fileName.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 464 - 261), "");
        }
        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 364 - 282) + fileName;
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 469 - 271), logMessage);
        boolean retain = CacheTask.isRetain(task);
        boolean persist = CacheTask.isPersist(task);
        String userAgent = CacheTask.getUserAgent(task);
        int maxRetries = CacheTask.getMaxRetries(task);
        int concurrency = CacheTask.getConcurrency(task);
        File tempFolder;
        // An empty directory, which is the CacheTask default, falls back to cacheDirectory.
        if (!TextUtils.isEmpty(directory)) {
            tempFolder = new File(directory, fileName);
        } else {
            tempFolder = new File(cacheDirectory(appContext), fileName);
        }
        // mkdirs also creates missing parents, and its result is not checked.
        if (!tempFolder.exists()) {
            tempFolder.mkdirs();
        }
        // The task id is the url's hash narrowed to an int
        long file_id_mark = (int) NotificationHelper.getInstance(appContext).hashBytes(url.getBytes());
        // The cast keeps the low 32 bits, so a hash of 4294967297 gives id 1, and ids can be
        // negative. Two URLs with equal narrowed hashes share one id. For an id already known, its
        // earlier work is cancelled and its callback dropped before the new task replaces it.
        if (tasks.containsKey(file_id_mark)) {
            cancelTask(file_id_mark);
        }
        tasks.put(file_id_mark, task);
        // DownloadWorker receives these values as input: the URL, folder path, id and every task
        // setting.
        Data data = new Data.Builder()
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 217), url)
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 11), tempFolder.getPath())
                .putLong(Base64DecryptUtils.decrypt(new byte[]{}, 95), file_id_mark)
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 36), persist)
                .putInt(Base64DecryptUtils.decrypt(new byte[]{}, 125), maxRetries)
                .putInt(Base64DecryptUtils.decrypt(new byte[]{}, 72), concurrency)
                .putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 19), retain)
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 214), tag)
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 129), userAgent)
                .build();
        // The id string is both the tag and the unique work name, so cancelTask and cancelByKey
        // reach this request through cancelAllWorkByTag.
        OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(file_id_mark))
                .setInputData(data)
                .build();
        WorkManager workManager = WorkManager.getInstance(appContext);
        String uniqueWorkName = String.valueOf(file_id_mark);
        // With KEEP, if unfinished work under this name still exists, WorkManager ignores the new
        // request, and the id is still returned.
        workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.KEEP, uploadWorkRequest);
        // Saves the latest unique work name in preferences, overwriting the previous one.
        PrefsHelper.putString2(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 124), uniqueWorkName);
        return file_id_mark;
    }


    /**
     * Uses the external cache directory when the platform returns one, otherwise the internal
     * cache directory, and appends a fixed suffix.
     */
    public final String cacheDirectory(@NonNull Context context) {
        File external = context.getExternalCacheDir();
        return new StringBuilder()
                .append(external != null ? external.getPath() : context.getCacheDir().getPath())
                .append(HexDecryptUtils.decrypt(new byte[]{}, 513 - 267))
                .toString();
    }

    /**
     * Register with the id returned by enqueue. A later call for the same id replaces the earlier
     * callback.
     */
    public void registerCallback(long id, DownloadCallback callback) {
        callbacks.put(id, callback);
    }

    /**
     * Finds the id by exact URL match and cancels work tagged with it. It clears the notification
     * if the URL was enqueued with persist, then removes the URL's entries from all four maps.
     */
    public void cancelByKey(String baseUrl) {
        try {
            Set intentSet = null;
            long id = 0;
            if (tasks != null) {
                intentSet = tasks.keySet();
                // Stops at the first task whose URL equals baseUrl. If none matches, id stays 0.
                for (Iterator iterator = intentSet.iterator(); iterator.hasNext(); ) {
                    Long taskId = (Long) iterator.next();
                    String taskUrl = CacheTask.getUrl(tasks.get(taskId));
                    if (!TextUtils.isEmpty(taskUrl)) {
                        if (baseUrl.equals(taskUrl)) {
                            id = taskId;
                            break;
                        }
                    }
                }
            }
            // cancelByUrl is called only for URLs that were enqueued with persist set.
            if (persistByKey != null) {
                if (persistByKey.containsKey(baseUrl)) {
                    boolean persist = persistByKey.get(baseUrl);
                    if (persist) {
                        NotificationHelper.getInstance(appContext).cancelByUrl(baseUrl);
                    }
                }
            }
            // This is the same tag-based cancel as cancelTask, but here the task record is removed
            // as well.
            WorkManager workManager = WorkManager.getInstance(appContext);
            workManager.cancelAllWorkByTag(String.valueOf(id));
            if (callbacks != null) {
                if (callbacks.containsKey(id)) {
                    callbacks.remove(id);
                }
            }
            if (tasks != null) {
                if (tasks.containsKey(id)) {
                    tasks.remove(id);
                }
            }
            if (retainByKey != null) {
                if (retainByKey.containsKey(baseUrl)) {
                    retainByKey.remove(baseUrl);
                }
            }
            if (persistByKey != null) {
                if (persistByKey.containsKey(baseUrl)) {
                    persistByKey.remove(baseUrl);
                }
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

}
