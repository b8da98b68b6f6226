package app.adapter;

import app.cues.CaptionSink;
import app.media.PlaybackInfoReader;
import app.model.Track;
import app.player.TimelineWrapper;
import app.player.CalvaRixBase;
import app.playerconfig.ByteCodec;
import app.tasks.TaskRunner;
import app.util.TrackStore;

import E0.M_2;
import E0.O_2;
import E0.Q;
import E0.W_2;
import E0.X_2;
import E0.Z_2;
import E0.a0_2;
import E0.b0_2;
import E0.c0_2;
import E0.m0_2;
import E0.s0_2;
import E0.u0_2;
import E0.x0_2;

import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;
import android.util.Pair;

import java.util.List;

import org.json.JSONException;

/**
 * Listener shared by two owners, chosen by type: 0 expects adapter to be a CalvaRixView and
 * reacts only in I; any other value expects a CalvaRixBase and forwards events to its main
 * handler. The cast fails if adapter does not match the type. Callbacks with no case ignore the
 * event.
 */
public final class PlayerEventListener implements b0_2 {
    public final int type;
    /**
     * Either a CalvaRixView or a CalvaRixBase; PlayerUpdateTask reads it back to reach the view.
     */
    public final Object adapter;

    public PlayerEventListener(Object adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final void A(boolean enabled) {
        int type = this.type;
    }

    @Override
    public final void B(int value) {
        int type = this.type;
    }

    @Override
    public final void C(M_2 item, int reason) {
        int type = this.type;
    }

    @Override
    public final void D(long value) {
        int type = this.type;
    }

    @Override
    public final void E(W_2 value) {
        int type = this.type;
    }

    @Override
    public final void F(E0.n_2 value) {
        int type = this.type;
    }

    @Override
    public final void G(m0_2 timeline, int reason) {
        switch (type) {
            case 0:
                break;
            // sendToTarget only enqueues, so the owner handles the change later on mainHandler's
            // thread, not inside this callback; the same holds for every message sent here.
            default:
                {
                    // MSG_TIMELINE_CHANGED carries the wrapped timeline paired with the change reason.
                    TimelineWrapper message = new TimelineWrapper(timeline);
                    ((CalvaRixBase) adapter).mainHandler.obtainMessage(CalvaRixBase.MSG_TIMELINE_CHANGED, Pair.create(message, Integer.valueOf(reason))).sendToTarget();
                    break;
                }
        }
    }

    @Override
    public final void H(boolean enabled) {
        switch (this.type) {
            case 0:
                break;
            default:
                {
                    char[] table = ByteCodec.table;
                    break;
                }
        }
    }

    @Override
    public final void I() {
        // Reset paths end in CalvaRixView.resetCover, called now or from a PlayerUpdateTask posted
        // on uiHandler; audio items and a missing engine skip it.
        switch (type) {
            case 0:
                {
                    CalvaRixView player = (CalvaRixView) adapter;
                    // Without an engine nothing happens, and the subtitle overlay's visibility is
                    // left alone.
                    if (player.playbackEngine != null) {
                        // Visibility 0 is View.VISIBLE, so the overlay is shown on each item
                        // change while an engine exists.
                        player.subtitleOverlay.setVisibility(0);
                        M_2 item = player.playbackEngine.R();
                        // When R() returns null the cover is reset at once.
                        if (item == null) {
                            CalvaRixView.resetCover(player);
                        } else {
                            // Metadata and its extras bundle may each be null; either case falls
                            // through to the comparison below.
                            O_2 metadata = item.d;
                            if (metadata != null) {
                                BaseBundle extras = metadata.I;
                                // Audio-only items keep their cover.
                                if (extras != null && extras.getBoolean("isAudio")) {
                                    return;
                                }
                            }
                            // info is compared with the stored player.playbackInfo below.
                            PlaybackWindow info = PlaybackInfoReader.fromMediaItem(item);
                            PlaybackWindow previous = player.playbackInfo;
                            // First item since playbackInfo was cleared: it is stored and the
                            // cover resets 150 ms later. The other branch never overwrites
                            // playbackInfo, so later calls keep comparing against this first
                            // value.
                            if (previous == null) {
                                player.playbackInfo = info;
                                player.uiHandler.postDelayed(new PlayerUpdateTask(this, 0), 150L);
                            } else {
                                try {
                                    // Equal info resets at once; different info resets after 100
                                    // ms, or not at all after switchSource set listenersNotified.
                                    if (info != null && info.equals(previous)) {
                                        CalvaRixView.resetCover(player);
                                    } else if (!player.listenersNotified) {
                                        player.uiHandler.postDelayed(new PlayerUpdateTask(this, 1), 100L);
                                    }
                                } catch (NullPointerException e) {
                                    CalvaRixView.resetCover(player);
                                }
                            }
                        }
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void J(s0_2 value) {
        int type = this.type;
    }

    @Override
    public final void K(O_2 metadata) {
        int type = this.type;
    }

    @Override
    public final void L(int reason, boolean playWhenReady) {
        switch (type) {
            case 0:
                break;
            default:
                {
                    // arg2 is read from player.a() at the moment of the callback, not when the
                    // message is handled.
                    CalvaRixBase player = (CalvaRixBase) adapter;
                    // MSG_PLAYER_STATE_CHANGED carries playWhenReady as 0 or 1 in arg1 and the engine's a()
                    // value in arg2.
                    player.mainHandler.obtainMessage(CalvaRixBase.MSG_PLAYER_STATE_CHANGED, playWhenReady ? 1 : 0, player.player.a()).sendToTarget();
                    break;
                }
        }
    }

    @Override
    public final void M(float value) {
        int type = this.type;
    }

    @Override
    public final void N(int state) {
        // Only CalvaRixBase owners react; the owner's state field is updated before any message is
        // queued, so handlers see the new value.
        switch (this.type) {
            case 0:
                break;
            default:
                {
                    ((CalvaRixBase) adapter).player.h();
                    char[] table = ByteCodec.table;
                    // On state 3 the owner's surfaceView is passed to player.E before any message
                    // is sent.
                    if (state == 3) {
                        CalvaRixBase player = (CalvaRixBase) adapter;
                        player.player.E(player.surfaceView);
                    }
                    // The old state is read before being overwritten so the buffering checks below
                    // can compare old and new.
                    int previousState = ((CalvaRixBase) adapter).state;
                    ((CalvaRixBase) adapter).state = state;
                    // MSG_BUFFERING_CHANGED with arg1 1 goes out only on entering state 2 from another
                    // state; with arg1 0 only on going from 2 to 3. State 4 sends MSG_MEDIA_ENDED; state 1
                    // sends nothing extra.
                    if (state != 1) {
                        if (state != 2) {
                            if (state != 3) {
                                if (state == 4) {
                                    ((CalvaRixBase) adapter).mainHandler.obtainMessage(CalvaRixBase.MSG_MEDIA_ENDED).sendToTarget();
                                }
                            } else {
                                // Each entry into state 3 sets ready and calls updateReady(true),
                                // even when the owner is already ready.
                                CalvaRixBase player = (CalvaRixBase) adapter;
                                player.ready = true;
                                player.updateReady(true);
                                if (previousState == 2) {
                                    ((CalvaRixBase) adapter).mainHandler.obtainMessage(CalvaRixBase.MSG_BUFFERING_CHANGED, 0, 0).sendToTarget();
                                }
                            }
                        } else if (previousState != 2) {
                            ((CalvaRixBase) adapter).mainHandler.obtainMessage(CalvaRixBase.MSG_BUFFERING_CHANGED, 1, 0).sendToTarget();
                        }
                    }
                    // Trace: states 1, 2, 3 in turn send state(1); then buffering(1), state(2);
                    // then buffering(0), state(3), each state message taking arg1 from h() at that
                    // moment.
                    CalvaRixBase player = (CalvaRixBase) adapter;
                    // Every call, repeated states included, ends with MSG_PLAYER_STATE_CHANGED carrying the
                    // engine's h() flag and the new state.
                    player.mainHandler.obtainMessage(CalvaRixBase.MSG_PLAYER_STATE_CHANGED, player.player.h() ? 1 : 0, state).sendToTarget();
                    break;
                }
        }
    }

    @Override
    public final void O(long value) {
        int type = this.type;
    }

    @Override
    public final void P(boolean enabled) {
        int type = this.type;
    }

    @Override
    public final void Q(int first, int second) {
        int type = this.type;
    }

    @Override
    public final void S(O_2 metadata) {
        int type = this.type;
    }

    @Override
    public final void T(W_2 value) {
        int type = this.type;
    }

    @Override
    public final void U(Z_2 value) {
        int type = this.type;
    }

    @Override
    public final void W(c0_2 oldValue, c0_2 newValue, int reason) {
        int type = this.type;
    }

    @Override
    public final void X(a0_2 value) {
        int type = this.type;
    }

    @Override
    public final void a(G0.c_2 cues) {
        switch (type) {
            case 0:
                break;
            default:
                {
                    // The sink is looked up for each cue batch; when captionSinkRef yields null
                    // the cues are dropped.
                    CaptionSink sink = (CaptionSink) ((CalvaRixBase) adapter).captionSinkRef.get();
                    if (sink != null) {
                        sink.onCues(cues);
                    }
                    break;
                }
        }
    }

    @Override
    public final void a0(E0.f_2 value) {
        int type = this.type;
    }

    @Override
    public final void b(int value, boolean enabled) {
        int type = this.type;
    }

    @Override
    public final void b0(int value, boolean enabled) {
        int type = this.type;
    }

    @Override
    public final void c0(boolean enabled) {
        int type = this.type;
    }

    @Override
    public final void r(int value) {
        int type = this.type;
    }

    @Override
    public final void s(x0_2 videoSize) {
        // Video size changes go straight to the owner on the calling thread instead of through
        // mainHandler.
        switch (type) {
            case 0:
                break;
            default:
                ((CalvaRixBase) adapter).onVideoSizeChanged(videoSize);
                break;
        }
    }

    @Override
    public final void t(boolean enabled) {
        int type = this.type;
    }

    @Override
    public final void u(List list) {
        int type = this.type;
    }

    @Override
    public final void v(Q value) {
        int type = this.type;
    }

    @Override
    public final void w(int value) {
        int type = this.type;
    }

    @Override
    public final void x(long value) {
        int type = this.type;
    }

    @Override
    public final void y(X_2 parameters) {
        switch (this.type) {
            case 0:
                break;
            default:
                {
                    // Each parameter change posts MSG_SPEED_CHANGED carrying parameters.a as a
                    // Float, then starts one new thread running TaskRunner kind 15 with this
                    // listener, the owner's context and the parameters.
                    char[] table = ByteCodec.table;
                    ((CalvaRixBase) adapter).mainHandler.obtainMessage(CalvaRixBase.MSG_SPEED_CHANGED, Float.valueOf(parameters.a)).sendToTarget();
                    new Thread(new TaskRunner(Pair.create(this, ((CalvaRixBase) adapter).context), parameters, 15)).start();
                    break;
                }
        }
    }

    @Override
    public final void z(u0_2 tracks) {
        switch (this.type) {
            case 0:
                break;
            default:
                {
                    CalvaRixBase player = (CalvaRixBase) adapter;
                    // Once the session is closed, track changes are ignored entirely: no message,
                    // no save, no TaskRunner, no intent.
                    if (!player.session.closed) {
                        // Both arrays are read first, so the message, the save and the TaskRunner
                        // all see the same selection.
                        Track[] availableTracks = player.getAvailableTracks();
                        Track[] selectedTracks = player.getSelectedTracks();
                        // MSG_TRACKS_CHANGED pairs the available tracks with the selected ones.
                        player.mainHandler.obtainMessage(CalvaRixBase.MSG_TRACKS_CHANGED, Pair.create(availableTracks, selectedTracks)).sendToTarget();
                        try {
                            // Saving the selection into analytics can fail with JSONException; the
                            // failure is swallowed and the remaining steps still run.
                            TrackStore.save(player.analytics, selectedTracks);
                        } catch (JSONException e) {
                            Log.getStackTraceString(e);
                            char[] table = ByteCodec.table;
                        }
                        if (player.context != null) {
                            // TaskRunner kind 14 receives the selected tracks on its own thread,
                            // and only when a context exists.
                            new Thread(new TaskRunner(Pair.create(this, player.context), selectedTracks, 14)).start();
                        }
                        // Preferred tracks are applied only while the session key status is not
                        // active. Each is selected in order, a NullPointerException on one does
                        // not stop the rest, and the array is then nulled, so later track changes
                        // skip this block until it is set again.
                        if (!player.session.keyStatus.isActive()) {
                            Track[] preferredTracks = player.preferredTracks;
                            if (!(preferredTracks == null || preferredTracks.length == 0)) {
                                char[] table = ByteCodec.table;
                                Track[] preferredTracks2 = player.preferredTracks;
                                for (Track track : preferredTracks2) {
                                    try {
                                        player.selectTrack(track);
                                    } catch (NullPointerException e) {
                                        Log.getStackTraceString(e);
                                        char[] chars = ByteCodec.table;
                                    }
                                }
                                player.preferredTracks = null;
                            }
                        }
                        // The adaptive flag is whether more than one video track exists; the
                        // intent goes out through A0.c_2 only when a context exists.
                        boolean multiple = player.hasMultipleVideoTracks();
                        Intent intent = new Intent("action_playback_data");
                        intent.putExtra("is_adaptive_playback", multiple);
                        if (player.context != null) {
                            A0.c_2.a(player.context).c(intent);
                        }
                    }
                    break;
                }
        }
    }
}
