// Stands in for media3's DashDownloader (obfuscated S0.c_2), kept plain: it reads the manifest through the
// cache data source factory, then every URL the manifest lists (a representation's BaseURL when it has no
// segment list, else its Initialization sourceURL and SegmentURL media), each resolved against the
// BaseURLs above it. Segment templates and byte ranges are not expanded. Progress counts the bytes read;
// the percentage counts whole segments. remove() deletes the manifest and what it lists from the cache.
package S0;

import E0.M_2;
import a1.D_2;
import android.net.Uri;
import android.util.Xml;
import androidx.media3.datasource.cache.CacheDataSource;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Executor;

public final class c_2 extends D_2 {
    private long bytesDownloaded;

    public c_2(M_2 mediaItem, CacheDataSource.Factory factory, Executor executor) {
        super(mediaItem, factory, executor);
    }

    @Override
    protected void download(ProgressListener listener) throws IOException {
        Uri manifestUri = mediaItem.b.a;
        ByteArrayOutputStream manifest = new ByteArrayOutputStream();
        read(factory, manifestUri, manifest, (length, bytes) -> {});
        List<String> urls;
        try {
            urls = segmentUrls(manifestUri.toString(), manifest.toByteArray());
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
        for (int i = 0; i < urls.size(); i++) {
            float percent = i * 100f / urls.size();
            read(factory, Uri.parse(urls.get(i)), null, (length, bytes) -> {
                bytesDownloaded += bytes;
                if (listener != null) {
                    listener.onProgress(-1, bytesDownloaded, percent);
                }
            });
        }
        if (listener != null) {
            listener.onProgress(-1, bytesDownloaded, 100f);
        }
    }

    /** Deletes the URLs that the cached manifest lists, then the manifest. */
    @Override
    public void remove() throws IOException {
        String manifestUrl = mediaItem.b.a.toString();
        if (factory.cache.isCached(manifestUrl)) {
            byte[] manifest;
            try (java.io.InputStream in = factory.cache.read(manifestUrl)) {
                manifest = in.readAllBytes();
            }
            try {
                for (String url : segmentUrls(manifestUrl, manifest)) {
                    factory.cache.removeResource(url);
                }
            } catch (XmlPullParserException e) {
                throw new IOException(e);
            }
        }
        factory.cache.removeResource(manifestUrl);
    }

    private static List<String> segmentUrls(String manifestUrl, byte[] manifest)
            throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new ByteArrayInputStream(manifest), null);
        Deque<String> bases = new ArrayDeque<>();
        bases.push(manifestUrl);
        List<String> urls = new ArrayList<>();
        String representationUrl = null;
        boolean segmented = false;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("BaseURL")) {
                    // A BaseURL sets the base of the element that holds it.
                    String base = URI.create(bases.pop()).resolve(parser.nextText().trim()).toString();
                    bases.push(base);
                    representationUrl = base;
                    continue;
                }
                bases.push(bases.peek());
                if (name.equals("Representation")) {
                    representationUrl = null;
                    segmented = false;
                }
                String listed = name.equals("Initialization") ? parser.getAttributeValue(null, "sourceURL")
                    : name.equals("SegmentURL") ? parser.getAttributeValue(null, "media") : null;
                if (listed != null) {
                    urls.add(URI.create(bases.peek()).resolve(listed).toString());
                    segmented = true;
                }
            } else if (event == XmlPullParser.END_TAG) {
                bases.pop();
                if (parser.getName().equals("Representation") && !segmented && representationUrl != null) {
                    urls.add(representationUrl);
                }
            }
        }
        return urls;
    }
}
