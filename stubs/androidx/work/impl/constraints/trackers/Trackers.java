// Stand-in for WorkManager's Trackers: the device-condition trackers the constraint controllers read.
package androidx.work.impl.constraints.trackers;

public final class Trackers {
    public final Object callStart;
    public final Object contentLoad;
    public final Object networkTransferSize;
    public final Object baseSize;

    public Trackers(Object contentLoad, Object baseSize, Object networkTransferSize, Object callStart) {
        this.contentLoad = contentLoad;
        this.baseSize = baseSize;
        this.networkTransferSize = networkTransferSize;
        this.callStart = callStart;
    }
}
