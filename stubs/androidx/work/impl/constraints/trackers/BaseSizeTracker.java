// Stand-in for WorkManager's BatteryNotLowTracker: a tracker of whether the battery is not low.
package androidx.work.impl.constraints.trackers;

public class BaseSizeTracker extends ObjectTracker {
    public BaseSizeTracker(boolean batteryNotLow) {
        super(batteryNotLow);
    }
}
