/*
 * Holds one load request and carries it across a Parcel. Every field is fixed by the constructor
 * except skipPlayerCheck and mediaMetadata. writeToParcel and the private Parcel constructor share
 * one fixed sequence of 26 values, so the two must change together, and CREATOR gives Android that
 * constructor. equals and hashCode cover all 27 fields, the two mutable ones included, so changing
 * either after a window is used as a map or set key changes its hash.
 */
package app.adapter;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

/**
 * What one load asks the player to play: the credentials, the media, the clip range, the resume
 * point and the playback options sent from Dart. A value class: two windows with the same fields
 * are equal, so a load of the window already playing is recognised. It crosses process and state
 * boundaries as a Parcelable (the "vdoInitParams" extra and saved state).
 */
public final class PlaybackWindow implements Parcelable {
    /**
     * Parcel looks this creator up through the public static field named CREATOR; without it a
     * window could be written but never read back.
     */
    public static final Parcelable.Creator<PlaybackWindow> CREATOR = new Parcelable.Creator<PlaybackWindow>() {
        @Override
        public PlaybackWindow createFromParcel(Parcel in) {
            return new PlaybackWindow(in);
        }

        @Override
        public PlaybackWindow[] newArray(int size) {
            return new PlaybackWindow[size];
        }
    };

    public final String token;
    public final String playbackInfo;
    public final String preferredCaptionLanguage;
    public final boolean offline;
    public final String videoId;
    public final long clipStart;
    public final long clipEnd;
    /**
     * Held as a long but only ever assigned from the int constructor argument, so it always fits
     * in an int; that is why the Parcel constructor can narrow the long it reads without loss.
     */
    public final long resumePosition;
    public final boolean clipEnabled;
    /**
     * Written with writeValue, like options, debug, sessionId, extraData and referrer, so each
     * must be a type Parcel can marshal, such as a String, List, Map, Parcelable or Serializable;
     * any other type makes writeToParcel throw a RuntimeException.
     */
    public final Object mediaSource;
    public final boolean autoPlay;
    public final boolean allowQualityFallback;
    public final boolean preferHighBitrate;
    public final int maxBitrateKbps;
    /**
     * Compared and hashed by content through Arrays, so two windows built from separate arrays
     * holding the same strings are equal.
     */
    public final String[] techOverride;
    public final boolean disableAnalytics;
    public final boolean allowAdbDebugging;
    public final boolean resumeEnabled;
    public final String customPlayerId;
    public final HashMap<String, String> configMap;
    public final Object options;
    public final Object debug;
    public final Object sessionId;
    public final Object extraData;
    public final Object referrer;
    /**
     * The only parcelled field outside the constructor: it is read after this(...) has run and is
     * written last, and it takes part in equals and hashCode.
     */
    public boolean skipPlayerCheck;
    /** Title, subtitle and artwork that replace the ones of the player config; set in process only. */
    public MediaMetadata mediaMetadata;

    /**
     * Stores each argument by reference; the arrays, the map and the Object values are not copied,
     * so later changes made by the caller show through.
     */
    public PlaybackWindow(String token, String playbackInfo, String preferredCaptionLanguage, boolean offline,
            String videoId, long clipStart, long clipEnd, int resumePosition, boolean clipEnabled, Object mediaSource,
            boolean autoPlay, boolean allowQualityFallback, boolean preferHighBitrate, int maxBitrateKbps,
            String[] techOverride, boolean disableAnalytics, boolean allowAdbDebugging, boolean resumeEnabled,
            String customPlayerId, HashMap<String, String> configMap, Object options, Object debug, Object sessionId,
            Object extraData, Object referrer) {
        this.token = token;
        this.playbackInfo = playbackInfo;
        this.preferredCaptionLanguage = preferredCaptionLanguage;
        this.offline = offline;
        this.videoId = videoId;
        this.clipStart = clipStart;
        this.clipEnd = clipEnd;
        this.resumePosition = resumePosition;
        this.clipEnabled = clipEnabled;
        this.mediaSource = mediaSource;
        this.autoPlay = autoPlay;
        this.allowQualityFallback = allowQualityFallback;
        this.preferHighBitrate = preferHighBitrate;
        this.maxBitrateKbps = maxBitrateKbps;
        this.techOverride = techOverride;
        this.disableAnalytics = disableAnalytics;
        this.allowAdbDebugging = allowAdbDebugging;
        this.resumeEnabled = resumeEnabled;
        this.customPlayerId = customPlayerId;
        this.configMap = configMap;
        this.options = options;
        this.debug = debug;
        this.sessionId = sessionId;
        this.extraData = extraData;
        this.referrer = referrer;
    }

    @SuppressWarnings("unchecked")
    private PlaybackWindow(Parcel in) {
        // Java evaluates arguments left to right, so the reads happen in the order writeToParcel
        // wrote the values; moving one argument or one write shifts every later read onto the
        // wrong bytes. Booleans travel as 1 or 0 and come back through != 0. Each readValue gets
        // this class's loader so it can load Parcelable or Serializable classes.
        this(in.readString(), in.readString(), in.readString(), in.readInt() != 0, in.readString(), in.readLong(),
                in.readLong(), (int) in.readLong(), in.readInt() != 0, in.readValue(PlaybackWindow.class.getClassLoader()),
                in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readInt(), in.createStringArray(),
                in.readInt() != 0, in.readInt() != 0, in.readInt() != 0, in.readString(),
                (HashMap<String, String>) in.readSerializable(), in.readValue(PlaybackWindow.class.getClassLoader()),
                in.readValue(PlaybackWindow.class.getClassLoader()), in.readValue(PlaybackWindow.class.getClassLoader()),
                in.readValue(PlaybackWindow.class.getClassLoader()), in.readValue(PlaybackWindow.class.getClassLoader()));
        this.skipPlayerCheck = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    /** Writes in the order the Parcel constructor reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(playbackInfo);
        dest.writeString(preferredCaptionLanguage);
        dest.writeInt(offline ? 1 : 0);
        dest.writeString(videoId);
        dest.writeLong(clipStart);
        dest.writeLong(clipEnd);
        dest.writeLong(resumePosition);
        dest.writeInt(clipEnabled ? 1 : 0);
        dest.writeValue(mediaSource);
        dest.writeInt(autoPlay ? 1 : 0);
        dest.writeInt(allowQualityFallback ? 1 : 0);
        dest.writeInt(preferHighBitrate ? 1 : 0);
        dest.writeInt(maxBitrateKbps);
        dest.writeStringArray(techOverride);
        dest.writeInt(disableAnalytics ? 1 : 0);
        dest.writeInt(allowAdbDebugging ? 1 : 0);
        dest.writeInt(resumeEnabled ? 1 : 0);
        dest.writeString(customPlayerId);
        dest.writeSerializable(configMap);
        dest.writeValue(options);
        dest.writeValue(debug);
        dest.writeValue(sessionId);
        dest.writeValue(extraData);
        dest.writeValue(referrer);
        // mediaMetadata is not written, so a window read back from a Parcel has it null and equals
        // the original only when the original had none.
        dest.writeInt(skipPlayerCheck ? 1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null, and because the class is final no subclass can make the
        // comparison one-sided.
        if (!(o instanceof PlaybackWindow)) return false;
        PlaybackWindow w = (PlaybackWindow) o;
        // Primitives are compared with ==, references with Objects.equals, which counts two nulls
        // as equal. MediaMetadata has no equals of its own, so that field matches only when both
        // are null or both are the same instance.
        return offline == w.offline && clipStart == w.clipStart && clipEnd == w.clipEnd
                && resumePosition == w.resumePosition && clipEnabled == w.clipEnabled && autoPlay == w.autoPlay
                && allowQualityFallback == w.allowQualityFallback && preferHighBitrate == w.preferHighBitrate
                && maxBitrateKbps == w.maxBitrateKbps && disableAnalytics == w.disableAnalytics
                && allowAdbDebugging == w.allowAdbDebugging && resumeEnabled == w.resumeEnabled
                && skipPlayerCheck == w.skipPlayerCheck && Objects.equals(token, w.token)
                && Objects.equals(playbackInfo, w.playbackInfo)
                && Objects.equals(preferredCaptionLanguage, w.preferredCaptionLanguage)
                && Objects.equals(videoId, w.videoId) && Objects.equals(mediaSource, w.mediaSource)
                && Arrays.equals(techOverride, w.techOverride) && Objects.equals(customPlayerId, w.customPlayerId)
                && Objects.equals(configMap, w.configMap) && Objects.equals(options, w.options)
                && Objects.equals(debug, w.debug) && Objects.equals(sessionId, w.sessionId)
                && Objects.equals(extraData, w.extraData) && Objects.equals(referrer, w.referrer)
                && Objects.equals(mediaMetadata, w.mediaMetadata);
    }

    @Override
    public int hashCode() {
        // techOverride enters as its Arrays.hashCode so the hash agrees with the content
        // comparison in equals; mediaMetadata contributes Object's identity hash.
        return Objects.hash(token, playbackInfo, preferredCaptionLanguage, offline, videoId, clipStart, clipEnd,
                resumePosition, clipEnabled, mediaSource, autoPlay, allowQualityFallback, preferHighBitrate,
                maxBitrateKbps, Arrays.hashCode(techOverride), disableAnalytics, allowAdbDebugging, resumeEnabled,
                customPlayerId, configMap, options, debug, sessionId, extraData, referrer, skipPlayerCheck,
                mediaMetadata);
    }

    /** Custom media metadata shown by the media session. */
    public static final class MediaMetadata {
        public CharSequence title;
        public CharSequence subtitle;
        public Uri artworkUri;
    }
}
