package app.model;

/** A poster image of the media, with its pixel height. */
public final class Poster {
    public final Integer height;
    public final String url;

    public Poster(Integer height, String url) {
        this.height = height;
        this.url = url;
    }
}
