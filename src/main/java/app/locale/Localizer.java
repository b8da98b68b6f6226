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
    public final HashMap<String, String> strings = new HashMap<>();
    public int textDirection;

    private Localizer() {
    }

    public static synchronized Localizer getInstanceOrNull() {
        return instance;
    }

    public String getString(String key, String defaultText) {
        String text = strings.get(key);
        return text != null ? text : defaultText;
    }

    public static synchronized Localizer getInstance(Context context) {
        if (instance == null) {
            instance = new Localizer();
        }
        return instance;
    }
}
