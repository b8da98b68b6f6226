// Stand-in for Google Cast's com.google.android.gms.cast.framework.CastSession: a connection to one
// receiver device, with the remote media client that controls playback on it.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

import media.LockCallback;

public class CastSession {
    private final String sessionId;
    private final CastDevice device;
    private final LockCallback remoteMediaClient;
    boolean connected;

    CastSession(String sessionId, CastDevice device) {
        this.sessionId = sessionId;
        this.device = device;
        this.remoteMediaClient = new LockCallback(this, device);
    }

    public String getSessionId() {
        return sessionId;
    }

    public CastDevice getCastDevice() {
        return device;
    }

    public boolean isConnected() {
        return connected;
    }

    public LockCallback getRemoteMediaClient() {
        return connected ? remoteMediaClient : null;
    }
}
