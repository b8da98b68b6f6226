// Stands in for media3's MediaItem.LocalConfiguration under its obfuscated name: a = the media URI, b = its
// MIME type, c = the DRM configuration, g = the side-loaded subtitles; the other slots are kept as given.
package E0;

import android.net.Uri;

import java.util.List;

public final class H_2 {
    public final Uri a;
    public final String b;
    public final E_2 c;
    public final Object d;
    public final List<?> e;
    public final String f;
    public final List<?> g;
    public final Object h;
    public final long i;

    public H_2(Uri uri, String mimeType, E_2 drm, Object ads, List<?> streamKeys, String customCacheKey,
            List<?> subtitles, Object tag, long imageDurationMs) {
        this.a = uri;
        this.b = mimeType;
        this.c = drm;
        this.d = ads;
        this.e = streamKeys;
        this.f = customCacheKey;
        this.g = subtitles;
        this.h = tag;
        this.i = imageDurationMs;
    }
}
