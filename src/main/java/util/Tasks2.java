package util;

import android.util.Pair;

import app.adapter.PlaybackWindow;
import app.playerconfig.PlayerJsonConfig;

import cast.player.CastCalvaRix;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import model.Metadata;

import org.json.JSONException;

/** Encoding of the metadata request and parsing of its answer for the Cast player. */
public final class Tasks2 {
    private Tasks2() {
    }

    /** The playbackInfo as one URL path segment. A null playbackInfo throws IllegalArgumentException. */
    public static String encode(String playbackInfo) throws UnsupportedEncodingException, JSONException {
        if (playbackInfo == null) {
            throw new IllegalArgumentException("no playbackInfo");
        }
        return URLEncoder.encode(playbackInfo, "UTF-8");
    }

    /**
     * The Cast metadata of a media from its player config: the streaming protocol the config offers,
     * its manifest and license URLs for the window's token, and the duration. A config with no usable
     * protocol throws IllegalArgumentException.
     */
    public static Object parse(String meta, PlaybackWindow window) throws UnsupportedEncodingException, JSONException {
        String protocol = CastCalvaRix.pickStreamingProtocol(meta);
        Pair<String, String> urls = CastCalvaRix.buildMediaUrl(meta, protocol, window);
        long durationMs = new PlayerJsonConfig(meta).config.optInt("duration") * 1000L;
        return new Metadata(protocol, urls.first, urls.second, durationMs);
    }
}
