// Stands in for media3's MediaItem (obfuscated E0.M_2): id, local configuration (absent without a URI),
// live configuration, metadata, clipping and request metadata. a() is buildUpon(); the builder's a() is
// build().
package E0;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public final class M_2 {
    public final String a;
    public final H_2 b;
    public final G_2 c;
    public final O_2 d;
    public final C_2 e;
    public final I_2 f;

    public M_2(String mediaId, C_2 clipping, H_2 local, G_2 live, O_2 metadata, I_2 requestMetadata) {
        a = mediaId;
        b = local;
        c = live;
        d = metadata;
        e = clipping;
        f = requestMetadata;
    }

    public Builder a() {
        return new Builder(this);
    }

    /** media3's MediaItem.Builder. */
    public static final class Builder {
        public String a;
        public Uri b;
        public String c;
        public A_2 d;
        public D_2 e;
        public List<?> f;
        public String g;
        public List<?> h;
        public Object i;
        public Object j;
        public G_2 k;
        public O_2 l;
        public I_2 m;
        public long n;

        Builder(M_2 item) {
            a = item.a;
            d = new A_2();
            d.a = item.e.b;
            d.b = item.e.d;
            d.c = item.e.e;
            d.d = item.e.f;
            d.e = item.e.g;
            e = new D_2();
            f = Collections.emptyList();
            h = F5.A0_2.e;
            n = -9223372036854775807L;
            if (item.b != null) {
                b = item.b.a;
                c = item.b.b;
                if (item.b.c != null) {
                    e.d = item.b.c.a;
                    e.e = item.b.c.b;
                }
                f = item.b.e;
                g = item.b.f;
                h = item.b.g;
                i = item.b.d;
                j = item.b.h;
                n = item.b.i;
            }
            k = item.c;
            l = item.d;
            m = item.f;
        }

        public M_2 a() {
            H_2 local = b == null ? null
                : new H_2(b, c, e.d != null ? new E_2(e) : null, i, f, g, h, j, n);
            return new M_2(a == null ? "" : a, new C_2(d), local, k, l, m);
        }
    }
}
