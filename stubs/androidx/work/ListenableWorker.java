// Stands in for androidx.work.ListenableWorker of WorkManager (served only as an AAR): the base of a
// worker, built with its Context and WorkerParameters and started through startWork().
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters workerParams;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return workerParams.getInputData();
    }

    public Executor getBackgroundExecutor() {
        return workerParams.getBackgroundExecutor();
    }

    public abstract ListenableFuture<Result> startWork();

    /** A worker that does not say how to run in the foreground fails the request, as WorkManager's does. */
    public ListenableFuture<Object> getForegroundInfo() {
        return Futures.immediateFailedFuture(new IllegalStateException(
                "Expedited WorkRequests require a ListenableWorker to provide an implementation for getForegroundInfoAsync()"));
    }

    /** The outcome of a run; a() is the success, N2.l the failure. */
    public abstract static class Result {
        private static final Result SUCCESS = new Result() {};

        public Result() {}

        public static Result a() {
            return SUCCESS;
        }
    }
}
