// Stands in for media3's PlaybackParameters (androidx.media3.common.PlaybackParameters) under its
// obfuscated name: a = speed, d = DEFAULT. It is the readable PlaybackParameters, so the engine's speed
// change reaches the code that reads the readable form.
package E0;

import androidx.media3.common.PlaybackParameters;

public final class X_2 extends PlaybackParameters {
    public static final X_2 d = new X_2(1f, 1f);

    public final float a;

    public X_2(float speed, float pitch) {
        super(speed, pitch);
        this.a = speed;
    }
}
