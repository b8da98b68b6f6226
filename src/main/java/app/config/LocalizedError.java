package app.config;

/** A per-code error message in the player's language, kept by app.locale.Localizer. */
public final class LocalizedError {
    public final String message;

    public LocalizedError(String message) {
        this.message = message;
    }
}
