package app.playerconfig;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import app.model.CaptionTrack;
import app.model.Track;
import app.watermark.WatermarkSet;

import E0.Format;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Static helpers on bytes and strings that the player shares. */
public final class ByteCodec {
    /** An empty table; every read of it is a no-op left by stripped logging. */
    public static final char[] ALPHABET = new char[0];
    public static final char[] chars = ALPHABET;
    public static final char[] table = ALPHABET;
    public static final char[] DIGITS = ALPHABET;
    public static final char[] CHARS = ALPHABET;

    private ByteCodec() {}

    /** SHA-256 of the bytes. */
    public static byte[] digest(byte[] bytes) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-256").digest(bytes);
    }

    /** Base64 of the bytes, on one line. */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** True for a compact JWT: header, payload and signature in Base64url, joined by dots. */
    public static boolean isJwt(String s) {
        return s != null && s.matches("[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]+\\.[A-Za-z0-9_-]*");
    }

    /**
     * The colorPrimary of the context's theme. Cast's route button needs it fully opaque; black when
     * the theme sets none.
     */
    public static int getPrimaryColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
        try {
            return a.getColor(0, 0xFF000000);
        } finally {
            a.recycle();
        }
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** The UTF-8 text of a Base64 string. */
    public static String decode(String s) throws UnsupportedEncodingException {
        return new String(Base64.decode(s, Base64.DEFAULT), "UTF-8");
    }

    /** The media id inside a playbackInfo: Base64 of a JSON object with "videoId". */
    public static String extractMediaId(String playbackInfo) throws UnsupportedEncodingException, JSONException {
        return new JSONObject(new String(Base64.decode(playbackInfo, Base64.DEFAULT), "UTF-8")).getString("videoId");
    }

    /** The track a player format stands for; index holds the group index above the low five bits. */
    public static Track createTrack(int groupIndex, String groupId, int trackIndex, int type, Format format) {
        // The id is the packed index too, so it names one track across all groups.
        return new Track(groupIndex << 5 | trackIndex, type, groupIndex << 5 | trackIndex, groupId, format.i, format.t, format.u, format.j,
                format.b, format.d);
    }

    /** The caption marked default, else the one in the device's language, else null. */
    public static CaptionTrack findDefaultCaption(Context context, List<CaptionTrack> tracks) {
        for (CaptionTrack track : tracks) {
            if (Boolean.TRUE.equals(track.isDefault)) return track;
        }
        String language = Locale.getDefault().getLanguage();
        for (CaptionTrack track : tracks) {
            if (track.language != null && track.language.toLowerCase(Locale.ROOT).startsWith(language)) return track;
        }
        return null;
    }

    /** The watermarks a session's data describes: a JSON array with one object each. */
    public static WatermarkSet[] parseMarkers(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        WatermarkSet[] marks = new WatermarkSet[array.length()];
        for (int i = 0; i < marks.length; i++) {
            marks[i] = new WatermarkSet(array.getJSONObject(i));
        }
        return marks;
    }

    /** The device, for error reports. */
    public static JSONObject getDeviceInfo(Context context) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("device", Build.DEVICE);
        info.put("release", Build.VERSION.RELEASE);
        info.put("sdk", Build.VERSION.SDK_INT);
        return info;
    }

    /** The User-Agent of the player's requests: the app and its version, Android's release and the SDK. */
    public static String getUserAgent(Context context, String appName) {
        String version = "?";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays unknown
        }
        return appName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ") CalvaRix/1.28.10";
    }

    /** Throws when the app was built without the media3 player. */
    public static void ensurePlayerAvailable() {
        try {
            Class.forName("androidx.media3.exoplayer.ExoPlayer");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("ExoPlayer not found", e);
        }
    }
}
