package app.source;

/** The media cannot be built from the session's config; reason 1 means the config offers no playable source. */
public final class SourceException extends RuntimeException {
    public final int reason;

    public SourceException(int reason, String message) {
        super(message);
        this.reason = reason;
    }
}
