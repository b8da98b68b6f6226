// Stands in for media3's Util (androidx.media3.common.util.Util) under its obfuscated name: a = the SDK
// level, Q = msToUs. The readable form is util.Logger2.
package H0;

public final class D_2 {
    public static final int a = util.Logger2.sdkInt;

    private D_2() {
    }

    public static long Q(long timeMs) {
        return util.Logger2.msToUs(timeMs);
    }
}
