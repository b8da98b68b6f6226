// Stand-in for WorkManager's BatteryNotLowTracker: a tracker of whether the battery is not low.
package androidx.work.impl.constraints.trackers;

public class BatteryNotLowTracker extends ConstraintTracker {
    public BatteryNotLowTracker(boolean batteryNotLow) {
        super(batteryNotLow);
    }
}
