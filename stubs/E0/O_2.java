// Stands in for media3's MediaMetadata (obfuscated E0.O_2); J is the empty one; q is isPlayable, left unset
// (null) as no builder sets it.
package E0;

public final class O_2 {
    public static final O_2 J = new O_2();

    public final Boolean q = null;

    O_2() {}
}
