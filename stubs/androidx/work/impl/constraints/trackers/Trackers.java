// Stand-in for WorkManager's Trackers: the device-condition trackers the constraint controllers read.
package androidx.work.impl.constraints.trackers;

public final class Trackers {
    public final ConstraintTracker networkStateTracker;
    public final ConstraintTracker batteryChargingTracker;
    public final ConstraintTracker storageNotLowTracker;
    public final BatteryNotLowTracker batteryNotLowTracker;

    /**
     * Takes the trackers ready-made, while WorkManager's Trackers builds its defaults from a
     * context and task executor.
     */
    public Trackers(ConstraintTracker batteryChargingTracker, BatteryNotLowTracker batteryNotLowTracker,
            ConstraintTracker storageNotLowTracker, ConstraintTracker networkStateTracker) {
        this.batteryChargingTracker = batteryChargingTracker;
        this.batteryNotLowTracker = batteryNotLowTracker;
        this.storageNotLowTracker = storageNotLowTracker;
        this.networkStateTracker = networkStateTracker;
    }
}
