package app.adapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import threading.MainThreadGuard;

/**
 * Builder of PlaybackWindow: each field is the constructor argument of the same slot; the guard is
 * the thread guard checked before each change (none by default).
 */
public final class PlaybackWindowBuilder {
    public boolean offline;
    public String token;
    public String playbackInfo;
    public String mediaId;
    public String captionLanguage;
    public long clipStart;
    public long clipEnd = Integer.MAX_VALUE;
    public boolean clipEnabled;
    public Object mediaUrls;
    public int resumePosition;
    public boolean autoplay;
    public boolean forceLowestBitrate;
    public boolean forceHighestBitrate;
    public int maxBitrateKbps;
    public String[] techOverride = new String[0];
    public boolean disableAnalytics;
    public boolean allowAdbDebugging;
    public boolean autoResume;
    public HashMap<String, String> configMap = new HashMap<>();
    public String customPlayerId;
    public Guard guard;
    public Object debug;
    public Object extraData;
    public Object referrer;

    /** Plays the given media url, with its license url (null when it needs none). */
    public void setMediaUrls(String mediaUrl, String licenseUrl) {
        if (guard != null) {
            guard.t();
        }
        mediaUrls = new ArrayList<>(Arrays.asList(mediaUrl, licenseUrl));
    }

    /** The builder's thread guard. */
    public static final class Guard extends MainThreadGuard {
        public void t() {
            checkThread();
        }
    }
}
