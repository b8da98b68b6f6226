// Stands in for media3's MediaItem.LocalConfiguration (obfuscated E0.H_2): the URI, MIME type, DRM,
// stream keys, custom cache key and subtitles of a media item.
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
        a = uri;
        b = mimeType;
        c = drm;
        d = ads;
        e = streamKeys;
        f = customCacheKey;
        g = subtitles;
        h = tag;
        i = imageDurationMs;
    }
}
