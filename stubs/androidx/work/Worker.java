// Stand-in for androidx.work.Worker (AAR-only library work-runtime): only the members this project calls.
package androidx.work;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/** A worker whose work is one blocking call, doWork(), run on the background executor. */
public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();

    @Override
    public final ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(new CallbackToFutureAdapter.Resolver<Result>() {
            @Override
            public Object attachCompleter(final CallbackToFutureAdapter.Completer<Result> completer) {
                getParameters().backgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            completer.set(doWork());
                        } catch (Throwable t) {
                            completer.setException(t);
                        }
                    }
                });
                return "Worker " + getClass().getName();
            }
        });
    }
}
