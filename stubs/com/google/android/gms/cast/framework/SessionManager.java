// Stand-in for Google Cast's com.google.android.gms.cast.framework.SessionManager: it keeps the
// current Cast session and tells the registered listeners when a session starts and ends.
// startSession(CastDevice) is the stand-in's entry for what the Cast route picker does when the user
// picks a device.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {
    private final CopyOnWriteArrayList<SessionManagerListener<CastSession>> listeners = new CopyOnWriteArrayList<>();
    private CastSession current;
    private int sessionCount;

    SessionManager() {
    }

    public void addSessionManagerListener(SessionManagerListener<CastSession> listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return current;
    }

    /** Connects to the device; a session already running is ended first. */
    public CastSession startSession(CastDevice device) {
        if (current != null) {
            endCurrentSession(true);
        }
        CastSession session = new CastSession("session-" + (++sessionCount), device);
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionStarting(session);
        }
        session.connected = true;
        current = session;
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionStarted(session, session.getSessionId());
        }
        return session;
    }

    /** Ends the current session; with stopCasting the receiver also stops its media. */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = current;
        if (session == null) {
            return;
        }
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnding(session);
        }
        if (stopCasting) {
            session.getCastDevice().stop();
        }
        session.getRemoteMediaClient().disconnect();
        session.connected = false;
        current = null;
        for (SessionManagerListener<CastSession> listener : listeners) {
            listener.onSessionEnded(session, 0);
        }
    }
}
