// Stand-in for Google Cast's com.google.android.gms.cast.framework.CastContext: the process-wide
// entry point of the Cast framework. It holds the one SessionManager.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.media.MediaRouteSelector;

import java.util.concurrent.CopyOnWriteArrayList;

public class CastContext {
    private static CastContext instance;
    private final SessionManager sessionManager = new SessionManager();
    private final CopyOnWriteArrayList<CastStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final MediaRouteSelector routeSelector = new MediaRouteSelector();

    private CastContext() {
    }

    /**
     * The context is ignored in this stub, while Cast uses it to load the app's options provider.
     */
    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }

    public static synchronized CastContext getSharedInstance() {
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /** The routes the Cast button offers. */
    public MediaRouteSelector getRouteSelector() {
        return routeSelector;
    }

    public void addCastStateListener(CastStateListener listener) {
        // Listeners are only stored here: this stub never calls onCastStateChanged, unlike Cast,
        // which reports each state change.
        stateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        stateListeners.remove(listener);
    }
}
