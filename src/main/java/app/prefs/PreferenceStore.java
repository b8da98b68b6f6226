package app.prefs;

/**
 * The session preferences, the SharedPreferences file com_ralronia_aegis_session ("quality", "caption",
 * "speed"); callers read and write the file themselves.
 */
public final class PreferenceStore {
    public static final String FILE = "com_ralronia_aegis_session";
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }
}
