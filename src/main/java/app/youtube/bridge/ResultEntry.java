package app.youtube.bridge;

/** A loaded DASH manifest: where it was read from and its text. */
public final class ResultEntry {
    public final String url;
    public final String manifest;

    public ResultEntry(String url, String manifest) {
        this.url = url;
        this.manifest = manifest;
    }
}
