// Stand-in for androidx.work.WorkManager (AAR-only library work-runtime): only the members this project calls.
package androidx.work;

import android.content.Context;
import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs enqueued work at once on a background thread pool, in this process only (nothing is kept
 * across restarts). A worker is made through its (Context, WorkerParameters) constructor.
 */
public final class WorkManager {
    private static final String TAG = "WorkManager";
    private static WorkManager instance;

    private final Context appContext;
    private final ExecutorService executor;
    private final Map<String, Work> uniqueWork = new HashMap<String, Work>();
    private final List<Work> activeWork = new ArrayList<Work>();

    private WorkManager(Context appContext) {
        this.appContext = appContext;
        final AtomicInteger count = new AtomicInteger();
        this.executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "WorkManager-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
    }

    public static synchronized WorkManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        // a new application object (as in a fresh test) gets a fresh manager
        if (instance == null || instance.appContext != app) {
            instance = new WorkManager(app);
        }
        return instance;
    }

    /** Enqueues the request under a unique name; with KEEP, unfinished work of that name wins. */
    public void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        final Work work = new Work(uniqueWorkName, request);
        synchronized (this) {
            Work existing = uniqueWork.get(uniqueWorkName);
            if (existing != null && policy == ExistingWorkPolicy.KEEP) {
                Log.i(TAG, "Unique work " + uniqueWorkName + " is still unfinished; kept it");
                return;
            }
            uniqueWork.put(uniqueWorkName, work);
            activeWork.add(work);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                start(work);
            }
        });
    }

    /** Cancels every unfinished work carrying the tag; running workers get onStopped(). */
    public void cancelAllWorkByTag(String tag) {
        List<Work> toCancel = new ArrayList<Work>();
        synchronized (this) {
            for (Work work : activeWork) {
                if (work.request.tags.contains(tag)) {
                    toCancel.add(work);
                }
            }
        }
        for (Work work : toCancel) {
            ListenableWorker worker;
            ListenableFuture<ListenableWorker.Result> future;
            synchronized (this) {
                work.cancelled = true;
                worker = work.worker;
                future = work.future;
            }
            if (worker != null) {
                worker.stop();
            }
            if (future != null) {
                future.cancel(true);
            }
            finish(work);
        }
    }

    private void start(final Work work) {
        ListenableWorker worker;
        try {
            WorkerParameters params = new WorkerParameters(work.request.id, work.request.inputData,
                    work.request.tags, executor);
            worker = work.request.workerClass
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(appContext, params);
        } catch (Throwable t) {
            // The failure is only logged and the work dropped, whereas WorkManager records such
            // work as failed.
            Log.e(TAG, "Could not create worker " + work.request.workerClass.getName(), t);
            finish(work);
            return;
        }
        synchronized (this) {
            if (work.cancelled) {
                return;
            }
            work.worker = worker;
        }
        ListenableFuture<ListenableWorker.Result> future;
        try {
            // startWork is called here on a pool thread, whereas WorkManager calls
            // ListenableWorker.startWork on the main thread.
            future = worker.startWork();
        } catch (Throwable t) {
            Log.e(TAG, "Worker " + work.request.workerClass.getName() + " failed to start", t);
            finish(work);
            return;
        }
        boolean cancelledMeanwhile;
        synchronized (this) {
            work.future = future;
            cancelledMeanwhile = work.cancelled;
        }
        if (cancelledMeanwhile) {
            future.cancel(true);
            return;
        }
        final ListenableFuture<ListenableWorker.Result> done = future;
        future.addListener(new Runnable() {
            @Override
            public void run() {
                report(work, done);
                finish(work);
            }
        }, executor);
    }

    private void report(Work work, ListenableFuture<ListenableWorker.Result> future) {
        String name = work.request.workerClass.getName();
        try {
            Log.i(TAG, "Work " + name + " ended: " + future.get());
        } catch (CancellationException e) {
            Log.i(TAG, "Work " + name + " was cancelled");
        } catch (ExecutionException e) {
            Log.w(TAG, "Work " + name + " failed", e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private synchronized void finish(Work work) {
        activeWork.remove(work);
        if (uniqueWork.get(work.uniqueName) == work) {
            uniqueWork.remove(work.uniqueName);
        }
    }

    private static final class Work {
        final String uniqueName;
        final OneTimeWorkRequest request;
        boolean cancelled;
        ListenableWorker worker;
        ListenableFuture<ListenableWorker.Result> future;

        Work(String uniqueName, OneTimeWorkRequest request) {
            this.uniqueName = uniqueName;
            this.request = request;
        }
    }
}
