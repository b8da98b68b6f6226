package app.model;

/** A chapter of the media; startTime is in seconds, as text. */
public final class Chapter {
    public final String title;
    public final String startTime;

    public Chapter(String title, String startTime) {
        this.title = title;
        this.startTime = startTime;
    }
}
