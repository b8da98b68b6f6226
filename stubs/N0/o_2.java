// Stands in for media3's ExoPlaybackException under its obfuscated name: a PlaybackException with the kind
// of failure (0 source, 1 renderer, 2 unexpected).
package N0;

public final class o_2 extends E0.W_2 {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    public o_2(int type, String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
        this.type = type;
    }
}
