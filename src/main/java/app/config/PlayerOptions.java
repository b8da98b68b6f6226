/*
 * Holds the player's display and behaviour options. The constructor fixes 32 values, while
 * showSettings and showOrientation stay null until assigned later. Most flags are boxed Booleans,
 * so each can be null as well as true or false.
 */
package app.config;

import java.util.ArrayList;

import options.CaptionStyle;

/** The player's options from playerConfig.options, in the order that the config parser reads them. */
public final class PlayerOptions {
    public final String primaryColor;
    /**
     * Boxed, as are the other flags: unboxing a null one, for instance in an if test, throws a
     * NullPointerException, so readers must check for null or compare with Boolean.TRUE.
     */
    public final Boolean showTime;
    public final Boolean showPlayPause;
    public final Boolean showSeekbar;
    public final Boolean showSpeed;
    public final Boolean showQuality;
    public final Boolean showCaptions;
    public final Boolean enableCaptionSearch;
    public final Boolean showFullscreen;
    public final Boolean showVolume;
    public final Boolean showForward;
    public final Boolean showRewind;
    public final Boolean hideControlsOnPause;
    public final Boolean enableLockControls;
    public final Boolean enableDoubleTapSkip;
    public final Boolean enableAutoResumeLocal;
    public final Boolean confirmBeforeAutoResume;
    public final Boolean showSaveOffline;
    /**
     * Boxed like the flags, so it can be null, and unboxing a null throws.
     */
    public final Integer hideTimeoutMs;
    public final Boolean showReplayAtEnd;
    public final Boolean showScrubPreview;
    public final Boolean showChapters;
    public final Boolean enablePiP;
    public final Boolean showCast;
    public final Boolean castRequiresRoutes;
    public final Boolean reserved;
    public final Boolean conserveSpeedAcrossSession;
    public final Boolean conserveSelectedCaptionLanguage;
    /**
     * The constructor keeps the caller's list itself rather than a copy, so later changes to that
     * list show through here.
     */
    public final ArrayList<String> hiddenMenus;
    /**
     * Stored as given; no null, empty or range check is made here.
     */
    public final ArrayList<Double> playbackSpeeds;
    public final QualityLabels qualityLabels;
    public final CaptionStyle captionStyle;
    /**
     * Not final and not set by the constructor, so it stays null until assigned after
     * construction; the same holds for showOrientation.
     */
    public Boolean showSettings;
    public Boolean showOrientation;

    /**
     * Most neighbouring parameters share the type Boolean, so two swapped arguments still compile
     * and silently set the wrong options; a call must follow the field order exactly.
     */
    public PlayerOptions(String primaryColor, Boolean showTime, Boolean showPlayPause, Boolean showSeekbar,
            Boolean showSpeed, Boolean showQuality, Boolean showCaptions, Boolean enableCaptionSearch,
            Boolean showFullscreen, Boolean showVolume, Boolean showForward, Boolean showRewind,
            Boolean hideControlsOnPause, Boolean enableLockControls, Boolean enableDoubleTapSkip,
            Boolean enableAutoResumeLocal, Boolean confirmBeforeAutoResume, Boolean showSaveOffline,
            Integer hideTimeoutMs, Boolean showReplayAtEnd, Boolean showScrubPreview, Boolean showChapters,
            Boolean enablePiP, Boolean showCast, Boolean castRequiresRoutes, Boolean reserved,
            Boolean conserveSpeedAcrossSession, Boolean conserveSelectedCaptionLanguage,
            ArrayList<String> hiddenMenus, ArrayList<Double> playbackSpeeds, QualityLabels qualityLabels,
            CaptionStyle captionStyle) {
        // Each argument goes to the field of the same name with no default applied, so a null
        // argument leaves that option null.
        this.primaryColor = primaryColor;
        this.showTime = showTime;
        this.showPlayPause = showPlayPause;
        this.showSeekbar = showSeekbar;
        this.showSpeed = showSpeed;
        this.showQuality = showQuality;
        this.showCaptions = showCaptions;
        this.enableCaptionSearch = enableCaptionSearch;
        this.showFullscreen = showFullscreen;
        this.showVolume = showVolume;
        this.showForward = showForward;
        this.showRewind = showRewind;
        this.hideControlsOnPause = hideControlsOnPause;
        this.enableLockControls = enableLockControls;
        this.enableDoubleTapSkip = enableDoubleTapSkip;
        this.enableAutoResumeLocal = enableAutoResumeLocal;
        this.confirmBeforeAutoResume = confirmBeforeAutoResume;
        this.showSaveOffline = showSaveOffline;
        this.hideTimeoutMs = hideTimeoutMs;
        this.showReplayAtEnd = showReplayAtEnd;
        this.showScrubPreview = showScrubPreview;
        this.showChapters = showChapters;
        this.enablePiP = enablePiP;
        this.showCast = showCast;
        this.castRequiresRoutes = castRequiresRoutes;
        this.reserved = reserved;
        this.conserveSpeedAcrossSession = conserveSpeedAcrossSession;
        this.conserveSelectedCaptionLanguage = conserveSelectedCaptionLanguage;
        this.hiddenMenus = hiddenMenus;
        this.playbackSpeeds = playbackSpeeds;
        this.qualityLabels = qualityLabels;
        this.captionStyle = captionStyle;
    }
}
