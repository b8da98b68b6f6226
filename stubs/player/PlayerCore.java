// Stand-in for media3's DashMediaSource as far as the server time: timeOffsetMs is the offset of the
// server clock, refresh(true) processes the manifest again and schedules its next refresh.
package player;

public class PlayerCore {
    public long timeOffsetMs = -9223372036854775807L;
    public int refreshCount;
    public boolean refreshScheduled;

    public void refresh(boolean scheduleRefresh) {
        refreshCount++;
        refreshScheduled = scheduleRefresh;
    }
}
