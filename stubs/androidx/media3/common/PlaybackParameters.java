// Stands in for media3's PlaybackParameters (androidx.media3.common.PlaybackParameters): speed and
// pitch, and the bundle keys they travel under.
package androidx.media3.common;

public class PlaybackParameters {
    public static final String KEY_SPEED = "0";
    public static final String KEY_PITCH = "1";
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
