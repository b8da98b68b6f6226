// Stands in for media3's TrackGroup, which the code never names: a = length, b = id, c = track type (1 audio,
// 2 video, 3 text), d = the formats.
package E0;

public final class TrackGroup {
    public final int a;
    public final String b;
    public final int c;
    public final Format[] d;

    public TrackGroup(String id, int type, Format... formats) {
        this.a = formats.length;
        this.b = id;
        this.c = type;
        this.d = formats;
    }
}
