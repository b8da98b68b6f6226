package locale;

/** The player's language: text direction (1 right to left, 0 left to right) and its identity. */
public final class Language {
    public final int direction;
    public final String id;
    public final String name;
    public final String language;
    public final String hash;

    public Language(int direction, String id, String name, String language, String hash) {
        this.direction = direction;
        this.id = id;
        this.name = name;
        this.language = language;
        this.hash = hash;
    }

    public Language(int direction) {
        this(direction, null, null, null, null);
    }
}
