package app.player;

/** One request the engine makes to the playback API, run by TaskRunner kind 17. */
public final class LoadRequest {
    public final Source source;

    public LoadRequest(Source source) {
        this.source = source;
    }

    /** Where the media's player config is fetched. */
    public static final class Source {
        public final String url;

        public Source(String url) {
            this.url = url;
        }
    }
}
