package app.locale;

import android.content.Context;

import app.config.LocalizedError;

import java.util.HashMap;

/**
 * The player's texts in the user's language: a key looks up its text (a key with no text here gives the
 * caller's default), the messages that replace the default ones by error code, and the text direction
 * (1 for right to left).
 */
public final class Localizer {
    private static Localizer instance;

    public final HashMap<Integer, LocalizedError> errorMessages = new HashMap<>();
    /** Texts by key that replace the player's default ones. */
    public final HashMap<String, String> strings = new HashMap<>();
    public int textDirection;

    private Localizer() {
    }

    public static synchronized Localizer getInstanceOrNull() {
        return instance;
    }

    /** The text set for key, else def. */
    public String getString(String key, String def) {
        String text = strings.get(key);
        return text != null ? text : def;
    }

    public static synchronized Localizer getInstance(Context context) {
        if (instance == null) {
            instance = new Localizer();
        }
        return instance;
    }
}
