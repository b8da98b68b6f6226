// Stands in for media3's Format (one rendition of a track), which the code never names: a = id, b = label,
// d = language, i = bitrate, j = codecs, n = sample MIME type, t/u = width/height (-1 when unknown).
package E0;

public final class Format {
    public final String a;
    public final String b;
    public final String d;
    public final int i;
    public final String j;
    public final String n;
    public final int t;
    public final int u;

    public Format(String id, String label, String language, int bitrate, String codecs, String sampleMimeType,
            int width, int height) {
        this.a = id;
        this.b = label;
        this.d = language;
        this.i = bitrate;
        this.j = codecs;
        this.n = sampleMimeType;
        this.t = width;
        this.u = height;
    }
}
