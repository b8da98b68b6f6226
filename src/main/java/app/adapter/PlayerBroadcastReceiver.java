/*
 * Receives broadcasts for one CalvaRixView and acts by the type fixed at construction. Type 0
 * handles a change of active player view: if the broadcast id matches this view's instanceId, or
 * the view is already released, its video container is shown again. Otherwise its listeners are
 * notified, the container is hidden behind the first poster when media info exists, and the view
 * is released. Any other type decodes a Base64 UTF-8 annotation into WatermarkSet entries for the
 * subtitle overlay, but only when the broadcast names the active view and this view is not
 * released.
 */
package app.adapter;

import app.model.Poster;
import app.playerconfig.ByteCodec;
import app.watermark.WatermarkSet;
import subtitles.SubtitleOverlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;

public final class PlayerBroadcastReceiver extends BroadcastReceiver {
    public final int type;
    public final CalvaRixView p;

    public PlayerBroadcastReceiver(CalvaRixView p, int type) {
        this.type = type;
        this.p = p;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        CalvaRixView p = this.p;
        switch (this.type) {
            case 0:
                if (intent == null) return;
                String activeId = intent.getStringExtra("vdo_active_player_view_id");
                // The id is stored before the comparison and in every type 0 call, so the
                // annotation branch below always compares against the latest active id.
                p.setActivePlayerViewId(activeId);
                if (p.instanceId.equals(activeId) || p.released) {
                    p.videoContainer.setVisibility(View.VISIBLE);
                    p.wasDetached = false;
                    if (p.playbackEngine != null) p.playbackEngine.H(p.playerListener);
                } else {
                    // Another player view became active: hide this one and release it.
                    for (InitCallback listener : (CopyOnWriteArraySet<InitCallback>) p.listeners) {
                        listener.onUpdate();
                    }
                    if (p.mediaInfo != null) {
                        p.videoContainer.setVisibility(View.INVISIBLE);
                        if (p.mediaInfo.posters != null && !p.mediaInfo.posters.isEmpty()) {
                            p.showThumbnail(null, ((Poster) p.mediaInfo.posters.get(0)).url);
                        }
                    }
                    p.wasDetached = true;
                    // Clearing playbackInfo makes PlayerEventListener.I treat the next item as
                    // new, storing it and scheduling a cover reset 150 ms later.
                    p.playbackInfo = null;
                    p.release();
                }
                return;
            default:
                if (intent != null) {
                    String annotation = intent.getStringExtra("vdo_player_annotation");
                    if (intent.getStringExtra("vdo_player_view_id").equals(p.getActivePlayerViewId()) && !p.released && annotation != null) {
                        try {
                            WatermarkSet[] segments = ByteCodec.parseMarkers(new String(Base64.decode(annotation, Base64.NO_WRAP), "UTF-8"));
                            SubtitleOverlay overlay = p.subtitleOverlay;
                            if (overlay != null) {
                                overlay.setWms(segments);
                            }
                        } catch (JSONException | UnsupportedEncodingException e) {
                            Log.getStackTraceString(e);
                            char[] chars = ByteCodec.table;
                        }
                    }
                }
                return;
        }
    }
}
