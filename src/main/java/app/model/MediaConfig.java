/*
 * Holds one media's details as the player config gives them; the no-argument constructor builds an
 * empty one with every reference null and audioOnly false.
 */
package app.model;

import java.util.ArrayList;

import options.PlayerConfigHolder;

/** What the player config says of one media: its details, chapters, captions, posters and options. */
public final class MediaConfig {
    public final String id;
    public final String title;
    public final Long durationMs;
    public final Double aspectRatio;
    public final boolean audioOnly;
    /**
     * Unlike captions and posters, chapters is not final, so its list can be replaced after
     * construction.
     */
    public ArrayList<Chapter> chapters;
    public final ArrayList<CaptionTrack> captions;
    public final ArrayList<Poster> posters;
    /**
     * May be null; PlayerConfig.from then treats the options as absent.
     */
    public final PlayerConfigHolder config;
    public final String scrubPreviewUrl;
    /**
     * No constructor sets it, so it starts false.
     */
    public boolean keepThumbnail;

    public MediaConfig(String id, String title, Long durationMs, Double aspectRatio, boolean audioOnly,
            ArrayList<Chapter> chapters, ArrayList<CaptionTrack> captions, ArrayList<Poster> posters,
            PlayerConfigHolder config, String scrubPreviewUrl) {
        this.id = id;
        this.title = title;
        this.durationMs = durationMs;
        this.aspectRatio = aspectRatio;
        this.audioOnly = audioOnly;
        // The lists are kept as passed, not copied.
        this.chapters = chapters;
        this.captions = captions;
        this.posters = posters;
        this.config = config;
        this.scrubPreviewUrl = scrubPreviewUrl;
    }

    public MediaConfig() {
        this(null, null, null, null, false, null, null, null, null, null);
    }
}
