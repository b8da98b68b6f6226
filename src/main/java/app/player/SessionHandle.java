package app.player;

import android.content.Context;

import app.exo.ExoPlayerInstance;
import app.youtube.bridge.DatabaseHolder;

import java.util.HashMap;

/**
 * The player of one view or playback-service session: obtain hands out the same player for a session id
 * until release frees it.
 */
public final class SessionHandle {
    private static final HashMap<String, SessionHandle> handles = new HashMap<>();

    public final ExoPlayerInstance player;
    /** The database a stored session of this player opened; TaskRunner kind 16 releases it. */
    public DatabaseHolder databaseHolder;
    /** No code sets it; the playback service hands it to its session callback. */
    public Object record;
    /** The playback mode in effect when the session was obtained (the view copies the requested one). */
    public final String backPressMode;

    private SessionHandle(Context context) {
        this.player = new ExoPlayerInstance(context, new LicenseCallback(context));
        this.backPressMode = context.getSharedPreferences("com_ralronia_aegis_setting", 0)
            .getString("VDO_PLAYING_PLAYBACK_MODE", "DEFAULT");
    }

    public static SessionHandle obtain(Context context, String sessionId) {
        synchronized (handles) {
            SessionHandle handle = handles.get(sessionId);
            if (handle == null) {
                handle = new SessionHandle(context);
                handles.put(sessionId, handle);
            }
            return handle;
        }
    }

    public void release(Context context, String sessionId) {
        synchronized (handles) {
            if (handles.get(sessionId) == this) {
                handles.remove(sessionId);
            }
        }
        player.release();
    }
}
