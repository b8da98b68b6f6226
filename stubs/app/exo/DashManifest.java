// Part of the stand-in player (app.exo.ExoPlayerInstance): what media3's DASH source and DRM session manager
// learn of a media item, read without decoding anything. read() fetches the item's manifest (http, https,
// file or a plain path), takes the duration, the live flag and one track group for each AdaptationSet with a
// format for each Representation, then adds a text group for each side-loaded subtitle. acquireLicense()
// posts a key request to the item's license server, as media3 does before playing protected content, or
// hands it to the player's DRM callback when it has one (the request names the item's license URI).
// Failures come back as media3's PlaybackException codes.
package app.exo;

import android.net.Uri;

import androidx.media3.exoplayer.drm.MediaDrmCallback;

import app.drm.MediaDrmSession;

import E0.E_2;
import E0.Format;
import E0.H_2;
import E0.L_2;
import E0.M_2;
import E0.TrackGroup;
import E0.W_2;
import N0.o_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class DashManifest {
    static final String DASH_MIME_TYPE = "application/dash+xml";
    private static final Pattern ISO_DURATION =
            Pattern.compile("P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?)?");

    final long durationMs;
    final boolean dynamic;
    final List<TrackGroup> groups;

    private DashManifest(long durationMs, boolean dynamic, List<TrackGroup> groups) {
        this.durationMs = durationMs;
        this.dynamic = dynamic;
        this.groups = groups;
    }

    static DashManifest read(M_2 item) throws W_2 {
        H_2 local = item.b;
        if (local == null) {
            throw new o_2(o_2.TYPE_SOURCE, "The media item has no URI", null, W_2.ERROR_CODE_IO_FILE_NOT_FOUND);
        }
        String path = local.a.getPath() == null ? "" : local.a.getPath();
        // Only a DASH MIME type or an .mpd path is accepted, whereas media3's default source
        // factory also plays progressive, HLS and SmoothStreaming items, which fail here as
        // unsupported.
        if (local.b != null ? !DASH_MIME_TYPE.equals(local.b) : !path.endsWith(".mpd")) {
            throw new o_2(o_2.TYPE_SOURCE, "Only DASH manifests are read: " + local.a, null,
                    W_2.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED);
        }
        byte[] data;
        try {
            data = fetch(local.a, null, null);
        } catch (FileNotFoundException e) {
            throw new o_2(o_2.TYPE_SOURCE, e.getMessage(), e, W_2.ERROR_CODE_IO_FILE_NOT_FOUND);
        } catch (HttpStatusException e) {
            throw new o_2(o_2.TYPE_SOURCE, e.getMessage(), e, W_2.ERROR_CODE_IO_BAD_HTTP_STATUS);
        } catch (IOException e) {
            throw new o_2(o_2.TYPE_SOURCE, e.getMessage(), e, W_2.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED);
        }
        DashManifest manifest;
        try {
            manifest = parse(data);
        } catch (Exception e) {
            throw new o_2(o_2.TYPE_SOURCE, "Malformed manifest: " + e.getMessage(), e,
                    W_2.ERROR_CODE_PARSING_MANIFEST_MALFORMED);
        }
        int index = 0;
        for (Object entry : local.g) {
            L_2 subtitle = (L_2) entry;
            manifest.groups.add(new TrackGroup("subtitle:" + index++, 3,
                    new Format(String.valueOf(subtitle.a), subtitle.f, subtitle.c, -1, null, subtitle.b, -1, -1)));
        }
        return manifest;
    }

    static void acquireLicense(M_2 item, MediaDrmCallback callback) throws W_2 {
        E_2 drm = item.b == null ? null : item.b.c;
        if (drm == null || drm.c == null) {
            return;
        }
        try {
            if (callback != null) {
                // The key request carries an empty body, whereas media3 hands the callback the
                // request data that the device's DRM produced.
                callback.executeKeyRequest(drm.a, new MediaDrmSession.KeyRequest(new byte[0], drm.c.toString()));
            } else {
                fetch(drm.c, drm.d, new byte[0]);
            }
        } catch (Exception e) {
            throw new o_2(o_2.TYPE_SOURCE, "License request failed: " + e.getMessage(), e,
                    W_2.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED);
        }
    }

    /** GETs the URI, or POSTs the body when there is one. */
    private static byte[] fetch(Uri uri, Map<String, String> headers, byte[] body) throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            try (InputStream in = new FileInputStream(new File(uri.getPath()))) {
                return in.readAllBytes();
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                InputStream error = connection.getErrorStream();
                String reply = error == null ? "" : new String(error.readAllBytes(), "UTF-8");
                throw new HttpStatusException("HTTP " + status + " from " + uri + " " + reply);
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static DashManifest parse(byte[] data) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element mpd = factory.newDocumentBuilder().parse(new ByteArrayInputStream(data)).getDocumentElement();
        if (!"MPD".equals(mpd.getLocalName())) {
            throw new IllegalArgumentException("no MPD element");
        }
        List<TrackGroup> groups = new ArrayList<>();
        NodeList sets = mpd.getElementsByTagNameNS("*", "AdaptationSet");
        for (int i = 0; i < sets.getLength(); i++) {
            Element set = (Element) sets.item(i);
            String setMime = set.getAttribute("mimeType");
            String label = set.getAttribute("label");
            NodeList labels = set.getElementsByTagNameNS("*", "Label");
            if (labels.getLength() > 0) {
                label = labels.item(0).getTextContent().trim();
            }
            List<Format> formats = new ArrayList<>();
            int type = trackType(set.getAttribute("contentType"), setMime, set.getAttribute("codecs"));
            for (Node child = set.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (!(child instanceof Element) || !"Representation".equals(child.getLocalName())) continue;
                Element rep = (Element) child;
                String mime = or(rep.getAttribute("mimeType"), setMime);
                String codecs = or(rep.getAttribute("codecs"), set.getAttribute("codecs"));
                if (type == -1) type = trackType("", mime, codecs);
                formats.add(new Format(rep.getAttribute("id"), empty(label), empty(set.getAttribute("lang")),
                        number(rep.getAttribute("bandwidth")), empty(codecs), sampleMimeType(mime, codecs),
                        number(or(rep.getAttribute("width"), set.getAttribute("width"))),
                        number(or(rep.getAttribute("height"), set.getAttribute("height")))));
            }
            if (type != -1 && !formats.isEmpty()) {
                groups.add(new TrackGroup(or(set.getAttribute("id"), String.valueOf(i)), type,
                        formats.toArray(new Format[0])));
            }
        }
        return new DashManifest(isoDurationMs(mpd.getAttribute("mediaPresentationDuration")),
                "dynamic".equals(mpd.getAttribute("type")), groups);
    }

    private static int trackType(String contentType, String mime, String codecs) {
        String kind = !contentType.isEmpty() ? contentType : mime;
        if (kind.startsWith("video")) return 2;
        if (kind.startsWith("audio")) return 1;
        if (kind.startsWith("text") || kind.equals("application/ttml+xml") || codecs.startsWith("stpp")
                || codecs.startsWith("wvtt")) return 3;
        return -1;
    }

    private static String sampleMimeType(String mime, String codecs) {
        if (codecs.startsWith("avc")) return "video/avc";
        if (codecs.startsWith("hev") || codecs.startsWith("hvc")) return "video/hevc";
        if (codecs.startsWith("vp09")) return "video/x-vnd.on2.vp9";
        if (codecs.startsWith("av01")) return "video/av01";
        if (codecs.startsWith("mp4a")) return "audio/mp4a-latm";
        if (codecs.startsWith("wvtt")) return "text/vtt";
        if (codecs.startsWith("stpp")) return "application/ttml+xml";
        return empty(mime);
    }

    /** An ISO 8601 duration such as PT1M30.5S in ms; absent means unknown. */
    private static long isoDurationMs(String value) {
        Matcher m = ISO_DURATION.matcher(value);
        // Durations with years, months or a leading sign give an unset value here, while media3's
        // xs:duration parser accepts them.
        if (value.isEmpty() || !m.matches()) return util.Logger2.TIME_UNSET;
        double seconds = (m.group(1) == null ? 0 : Long.parseLong(m.group(1)) * 86400)
                + (m.group(2) == null ? 0 : Long.parseLong(m.group(2)) * 3600)
                + (m.group(3) == null ? 0 : Long.parseLong(m.group(3)) * 60)
                + (m.group(4) == null ? 0 : Double.parseDouble(m.group(4)));
        return Math.round(seconds * 1000);
    }

    private static int number(String value) {
        return value.isEmpty() ? -1 : Integer.parseInt(value);
    }

    private static String or(String value, String fallback) {
        return value.isEmpty() ? fallback : value;
    }

    private static String empty(String value) {
        return value.isEmpty() ? null : value;
    }

    private static final class HttpStatusException extends IOException {
        HttpStatusException(String message) {
            super(message);
        }
    }
}
