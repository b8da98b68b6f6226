// Stands in for media3's Player.PositionInfo under its obfuscated name: where playback stood before or after
// a position discontinuity.
package E0;

public final class c0_2 {
    public final int mediaItemIndex;
    public final long positionMs;

    public c0_2(int mediaItemIndex, long positionMs) {
        this.mediaItemIndex = mediaItemIndex;
        this.positionMs = positionMs;
    }
}
