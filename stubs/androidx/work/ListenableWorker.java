// Stand-in for androidx.work.ListenableWorker (AAR-only library work-runtime): only the members this project calls.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

/** A unit of work that WorkManager starts and that reports its result through a future. */
public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters params;
    private volatile boolean stopped;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        if (appContext == null || workerParams == null) {
            throw new IllegalArgumentException("context and parameters must not be null");
        }
        this.appContext = appContext;
        this.params = workerParams;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return params.inputData;
    }

    WorkerParameters getParameters() {
        return params;
    }

    /** Starts the work; the returned future completes with its result. */
    public abstract ListenableFuture<Result> startWork();

    /** Called once when the work is cancelled while it runs. */
    public void onStopped() {
    }

    /** Called by WorkManager when the work is cancelled. */
    final void stop() {
        if (!stopped) {
            stopped = true;
            onStopped();
        }
    }

    /** How a piece of work ended. */
    public static class Result {
        private final String kind;

        private Result(String kind) {
            this.kind = kind;
        }

        public static Result success() {
            return new Result("SUCCESS");
        }

        @Override
        public String toString() {
            return "Result " + kind;
        }
    }
}
