// Stands in for androidx.work.WorkerParameters of WorkManager (served only as an AAR): a worker's input
// data and the executor its work runs on.
package androidx.work;

import java.util.concurrent.Executor;

public final class WorkerParameters {
    private final Data inputData;
    private final Executor backgroundExecutor;

    public WorkerParameters(Data inputData, Executor backgroundExecutor) {
        this.inputData = inputData;
        this.backgroundExecutor = backgroundExecutor;
    }

    public Data getInputData() {
        return inputData;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }
}
