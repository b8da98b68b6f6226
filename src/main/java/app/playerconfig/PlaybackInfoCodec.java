package app.playerconfig;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * Playback info is Base64 of UTF-8 JSON; its "videoId" names the media.
 */
public final class PlaybackInfoCodec {
    private PlaybackInfoCodec() {
    }

    /** The media id inside the playback info. */
    public static String extractMediaId(String playbackInfo) throws UnsupportedEncodingException, JSONException {
        return ByteCodec.extractMediaId(playbackInfo);
    }

    /** The playback info that names the media id. */
    public static String fromMediaId(String mediaId) throws UnsupportedEncodingException, JSONException {
        String json = new JSONObject().put("videoId", mediaId).toString();
        return Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP);
    }
}
