// Stands in for media3's MediaItem under its obfuscated name: a = media id, b = the local configuration
// (URI, MIME type, DRM, subtitles), c = live configuration, d = metadata, e = clipping, f = request
// metadata. a() gives a builder holding the same values; the builder's a() builds a new item.
package E0;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class M_2 extends androidx.media3.common.MediaItem {
    public final String a;
    public final H_2 b;
    public final G_2 c;
    public final O_2 d;
    public final C_2 e;
    public final I_2 f;

    public M_2(String mediaId, C_2 clipping, H_2 local, G_2 live, O_2 metadata, I_2 request) {
        super(mediaId);
        this.a = mediaId;
        this.e = clipping;
        this.b = local;
        this.c = live;
        this.d = metadata;
        this.f = request;
    }

    public Builder a() {
        Builder builder = new Builder();
        builder.a = a;
        A_2 clip = new A_2();
        clip.a = e.b;
        clip.b = e.d;
        clip.c = e.e;
        clip.d = e.f;
        clip.e = e.g;
        builder.d = clip;
        builder.l = d;
        if (b != null) {
            builder.b = b.a;
            builder.c = b.b;
            if (b.c != null) {
                builder.e = new D_2(b.c.a);
                builder.e.e = b.c.c;
                builder.e.f = b.c.d;
            }
            builder.h = new ArrayList<>(b.g);
        }
        return builder;
    }

    /** MediaItem.Builder: a = media id, b = URI, c = MIME type, d = clipping, e = DRM, h = subtitles, l = metadata. */
    public static final class Builder {
        public String a = "";
        public Uri b;
        public String c;
        public A_2 d = new A_2();
        public D_2 e = new D_2();
        public List<?> h = new ArrayList<>();
        public O_2 l = O_2.J;

        public M_2 a() {
            H0.c_2.l(e.e == null || e.d != null);
            H_2 local = b == null ? null
                    : new H_2(b, c, e.d != null ? new E_2(e) : null, null, new ArrayList<>(), null, h, null,
                            util.Logger2.TIME_UNSET);
            return new M_2(a, new C_2(d), local, G_2.UNSET, l, I_2.d);
        }
    }
}
