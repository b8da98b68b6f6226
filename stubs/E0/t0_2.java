// Stands in for media3's Tracks.Group under its obfuscated name: b = the track group, d = each track's
// support (4 handled), e = each track's selected flag; b() tells whether any track is selected.
package E0;

public final class t0_2 {
    public final int a;
    public final TrackGroup b;
    public final int[] d;
    public final boolean[] e;

    public t0_2(TrackGroup group, int[] support, boolean[] selected) {
        this.a = group.a;
        this.b = group;
        this.d = support;
        this.e = selected;
    }

    public boolean b() {
        for (boolean selected : e) {
            if (selected) return true;
        }
        return false;
    }
}
