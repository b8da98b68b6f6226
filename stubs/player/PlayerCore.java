// Stand-in for media3's DashMediaSource as far as the server time: timeOffsetMs is the offset of the
// server clock; refresh(true) would process the manifest again and schedule its next refresh, which
// nothing here observes, so it does nothing.
package player;

public class PlayerCore {
    public long timeOffsetMs = -9223372036854775807L;

    public void refresh(boolean scheduleRefresh) {
    }
}
