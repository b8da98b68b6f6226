package app.model;

/** A caption file that the media offers; its id is the file's URL. */
public final class CaptionTrack {
    public final String url;
    public final String language;
    public final String label;
    public final Boolean isDefault;
    public final String captionName;
    public final String id;

    public CaptionTrack(String url, String language, String label, Boolean isDefault, String captionName) {
        this.url = url;
        this.language = language;
        this.label = label;
        this.isDefault = isDefault;
        this.captionName = captionName;
        this.id = url;
    }
}
