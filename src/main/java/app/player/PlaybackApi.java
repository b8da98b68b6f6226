package app.player;

import android.util.Base64;

import app.playerconfig.ByteCodec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The product's playback API: the player config of a media at /api/meta/<mediaId>[/player/<playerId>], and
 * license requests authorised by a token made of the otp (or JWT) and the playbackInfo (LicenseCallback). The
 * base URL is the system property aegis.api.url, by default the product's host.
 */
public final class PlaybackApi {
    private PlaybackApi() {
    }

    public static String baseUrl() {
        return System.getProperty("aegis.api.url", "https://dev.ralronia.com");
    }

    public static String metaUrl(String mediaId, String playerId) throws UnsupportedEncodingException {
        String url = baseUrl() + "/api/meta/" + URLEncoder.encode(String.valueOf(mediaId), "UTF-8");
        if (playerId != null && !playerId.isEmpty()) {
            url += "/player/" + URLEncoder.encode(playerId, "UTF-8");
        }
        return url;
    }

    /** The body of a GET; an answer other than 2xx throws with the status and the server's reply. */
    public static String fetch(String url) throws IOException {
        return fetch(url, null);
    }

    /** As fetch(url), but a POST of the body when there is one. */
    public static String fetch(String url, byte[] post) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (post != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(post);
                }
            }
            int status = connection.getResponseCode();
            InputStream body = status >= 200 && status < 300 ? connection.getInputStream() : connection.getErrorStream();
            String reply = body == null ? "" : new String(body.readAllBytes(), "UTF-8");
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " from " + url + ": " + reply);
            }
            return reply;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The license token: URL-safe Base64 of {"jwt"|"otp": token, "playbackInfo": ...}, which replaces
     * ":authToken" in the media's license server URL.
     */
    public static String licenseToken(String token, String playbackInfo) throws JSONException, UnsupportedEncodingException {
        JSONObject body = new JSONObject();
        body.put(ByteCodec.isJwt(token) ? "jwt" : "otp", token);
        body.put("playbackInfo", playbackInfo);
        return Base64.encodeToString(body.toString().getBytes("UTF-8"), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
