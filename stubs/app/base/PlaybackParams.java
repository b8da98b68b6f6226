// Stands in for media3's PlaybackParameters (androidx.media3.common.PlaybackParameters): speed and
// pitch, and the bundle keys they travel under.
package app.base;

public class PlaybackParams {
    public static final String KEY_SPEED = "0";
    public static final String KEY_PITCH = "1";
    public static final PlaybackParams DEFAULT = new PlaybackParams(1f, 1f);

    public final float speed;
    public final float pitch;

    public PlaybackParams(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }
}
