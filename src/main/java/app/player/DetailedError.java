package app.player;

import app.diagnostics.ErrorDetails;

/** An error as the player passes it on: its code, its message and its details. */
public final class DetailedError {
    public final int code;
    public final String message;
    public final ErrorDetails details;
    public DetailedError(int code, String message, ErrorDetails details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
