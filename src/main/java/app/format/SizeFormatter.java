package app.format;

import android.content.Context;

import com.ralronia.aegis.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import app.locale.Localizer;

/** Static helpers of the player UI and the workers. */
public final class SizeFormatter {
    /** The Cast routes known to the media router; the Cast button may wait for more than one. */
    public static volatile int castDeviceCount;

    private SizeFormatter() {}

    /** The index of the value nearest to target; the first of equally near ones. */
    public static int nearestIndex(float[] values, float target) {
        int best = 0;
        for (int i = 1; i < values.length; i++) {
            if (Math.abs(values[i] - target) < Math.abs(values[best] - target)) {
                best = i;
            }
        }
        return best;
    }

    /** A time for the controls: 65000 ms is "01:05", 3725000 ms "1:02:05". */
    public static String formatTime(int ms) {
        long totalSec = Math.max(0, ms) / 1000L;
        long h = totalSec / 3600;
        long m = totalSec / 60 % 60;
        long sec = totalSec % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec) : String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /** The toolkit that hosts the SDK, sent with each crash report. */
    public static JSONObject getToolkitInfo() throws JSONException {
        return new JSONObject().put("name", "flutter");
    }

    /**
     * The size of a stream of bitsPerSec lasting durationMs: 1048576 bits/s for 600000 ms is
     * "75 MB", and from 1024 MB on it is given in GB with one decimal.
     */
    public static String formatSize(long bitsPerSec, long durationMs) {
        double megabytes = bitsPerSec * (durationMs / 1000.0) / 8388608.0;
        if (megabytes >= 1024) {
            return String.format(Locale.US, "%.1f GB", megabytes / 1024);
        }
        return Math.round(megabytes) + " MB";
    }

    /** The text of a settings menu item, in the player's language. */
    public static String getLabel(Context context, String key) {
        switch (key) {
            case "captions":
                return Localizer.getInstance(context).getString("CAPTIONS", "Captions");
            case "aboutPlayer":
                return Localizer.getInstance(context).getString("ABOUT_PLAYER", "About player");
            case "speed":
                return Localizer.getInstance(context).getString("SPEED", "Speed");
            case "quality":
                return Localizer.getInstance(context).getString("QUALITY", "Quality");
            case "chapters":
                return Localizer.getInstance(context).getString("CHAPTERS", "Chapters");
            case "clearOfflineVideos":
                return Localizer.getInstance(context).getString("CLEAR_OFFLINE_VIDEOS", "Clear offline videos");
            case "feedback":
                return Localizer.getInstance(context).getString("FEEDBACK", "Feedback");
            case "captionSearch":
                return Localizer.getInstance(context).getString("CAPTION_SEARCH", "Search captions");
            case "saveOffline":
                return Localizer.getInstance(context).getString("SAVE_OFFLINE", "Save offline");
            default:
                return key;
        }
    }

    /** The icon of a settings menu item; 0 (no icon) for an unknown key. */
    public static int getIconRes(String key) {
        switch (key) {
            case "captions":
                return R.drawable.menu_captions;
            case "aboutPlayer":
                return R.drawable.menu_about_player;
            case "speed":
                return R.drawable.menu_speed;
            case "quality":
                return R.drawable.menu_quality;
            case "chapters":
                return R.drawable.ichue_captions;
            case "clearOfflineVideos":
                return R.drawable.menu_clear_offline;
            case "feedback":
                return R.drawable.menu_feedback;
            case "captionSearch":
                return R.drawable.menu_caption_search;
            case "saveOffline":
                return R.drawable.menu_save_offline;
            default:
                return 0;
        }
    }
}
