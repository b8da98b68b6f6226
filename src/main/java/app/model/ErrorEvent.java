package app.model;

/** An error reported to the player's listeners: its code, its message and the engine's detail code (-1 if none). */
public final class ErrorEvent {
    public final int code;
    public final String message;
    public final int detailCode;

    public ErrorEvent(int code, String message, int detailCode) {
        this.code = code;
        this.message = message;
        this.detailCode = detailCode;
    }

    @Override
    public String toString() {
        return "ErrorEvent{code=" + code + ", message=" + message + ", detailCode=" + detailCode + "}";
    }
}
