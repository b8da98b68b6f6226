package app.locale;

import android.content.Context;

import app.config.LocalizedError;

import java.util.HashMap;

/** The player's texts in the user's language: the messages that replace the default ones by error code. */
public final class Localizer {
    private static Localizer instance;

    public final HashMap<Integer, LocalizedError> errorMessages = new HashMap<>();

    private Localizer() {
    }

    public static synchronized Localizer getInstance(Context context) {
        if (instance == null) {
            instance = new Localizer();
        }
        return instance;
    }
}
