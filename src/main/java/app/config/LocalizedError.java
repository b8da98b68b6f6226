package app.config;

/** A message the server supplies for one error code, in the user's language. */
public final class LocalizedError {
    public final String message;

    public LocalizedError(String message) {
        this.message = message;
    }
}
