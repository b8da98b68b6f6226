package app.adapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import threading.MainThreadGuard;

/**
 * Builder of PlaybackWindow: each field is the constructor argument of the same slot.
 * a offline, b token, c playbackInfo, d mediaId, e caption language, f/g clip start and end, h clip
 * flag, i media url and license url, j resume position, k autoplay, l/m lowest/highest bitrate,
 * n max bitrate, o tech override, p/q analytics off and adb debugging, r auto resume, s config map,
 * t custom player id, u the thread guard checked before each change (none by default).
 */
public final class PlaybackWindowBuilder {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public String e;
    public long f;
    public long g = Integer.MAX_VALUE;
    public boolean h;
    public Object i;
    public int j;
    public boolean k;
    public boolean l;
    public boolean m;
    public int n;
    public String[] o = new String[0];
    public boolean p;
    public boolean q;
    public boolean r;
    public HashMap<String, String> s = new HashMap<>();
    public String t;
    public Guard u;
    public Object v;
    public Object w;
    public Object x;

    /** Plays the given media url, with its license url (null when it needs none). */
    public void a(String mediaUrl, String licenseUrl) {
        if (u != null) {
            u.t();
        }
        i = new ArrayList<>(Arrays.asList(mediaUrl, licenseUrl));
    }

    /** The builder's thread guard. */
    public static final class Guard extends MainThreadGuard {
        public void t() {
            checkThread();
        }
    }
}
