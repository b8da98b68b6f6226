/*
 * Connects a native video player to Flutter for one platform view. The constructor builds the view
 * and a method channel and an event channel for this viewId, then starts the view with an
 * InitListener, which later stores the player. Calls from Dart arrive in onMethodCall and are
 * rejected until that player field is set. Most commands go straight to the player, but "load"
 * holds its reply in pendingResult until onLoaded or onLoadError answers it. Player callbacks go
 * out as method calls and, while eventSink is non-null, as named maps on the event stream.
 */
package calvarix.platform;

import app.bridge.CallbackDispatcher;

import app.adapter.PlaybackState;
import app.adapter.PlaybackWindow;
import app.adapter.PlayerListener;
import app.adapter.CalvaRix;
import app.adapter.CalvaRixView;

import app.task.ListSorter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.cast.b_2;

import formatting.ErrorMessageFormatter;

import handlers.PlatformStreamHandler;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.EventChannel.EventSink;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import mapping.EmbedInfoMapper;

import app.model.ErrorEvent;
import app.model.MediaConfig;
import app.model.Track;

import java.util.HashMap;
import java.util.Map;

public final class CalvaRixPlatformView implements PlatformView, MethodChannel.MethodCallHandler, PlayerListener {

    // the view
    public final CalvaRixView view;

    public final MethodChannel methodChannel;
    public final EventChannel eventChannel;
    /**
     * Every event send checks this for null first, so events are dropped while it is unset.
     */
    public EventSink eventSink;

    /**
     * Null until InitListener.onInitSuccess stores it; onMethodCall rejects every call while it is
     * null.
     */
    public CalvaRix player;

    /**
     * Last speed the player reported. onLoaded re-applies it when a freshly loaded player runs
     * at a different speed.
     */
    public float playbackSpeed = 1f;

    /**
     * Reply to a "load" call, held until onLoaded answers with the playback state or
     * onLoadError answers with the error. It is nulled after either, so it is answered at most
     * once.
     */
    public MethodChannel.Result pendingResult;

    // to restore playback state on a new view
    public PlaybackState savedPlaybackState;

    public CalvaRixPlatformView(Context context, int viewId, BinaryMessenger messenger) {
        Context viewContext = context;
        view = new CalvaRixView(viewContext);

        // Both channel names end with the viewId, so each platform view instance talks on its own
        // pair of channels.
        methodChannel = new MethodChannel(messenger, ErrorMessageFormatter.formatChannelName(viewId, "com.ralronia.flutter.vdoplayerview_"));
        methodChannel.setMethodCallHandler(this);

        // create an event channel
        eventChannel = new EventChannel(messenger,
                ErrorMessageFormatter.formatChannelName(viewId, "com.ralronia.flutter.vdoplayerview.events_"));
        PlatformStreamHandler streamHandler =
                new PlatformStreamHandler(this, 4);
        eventChannel.setStreamHandler(streamHandler);

        // The view is started only after both channels exist, because InitListener's success path
        // calls methodChannel to tell Dart the player was created.
        view.start(new InitListener(this, viewId));
    }

    @Override
    public final void onFlutterViewAttached(View flutterView) {}

    @Override
    public final void onFlutterViewDetached() {}

    @Override
    public final void onInputConnectionLocked() {}

    @Override
    public final void onInputConnectionUnlocked() {}

    /**
     * The same track lists are sent twice: once as an onTracksChanged method call, and once as an
     * event map whose name is onTracksChanged when eventSink is set.
     */
    @Override
    public final void onTracksChanged(Track[] available, Track[] selected) {
        Map<String, Object> params = new HashMap<>();
        params.put("available", ListSorter.toList(available));
        params.put("selected", ListSorter.toList(selected));

        methodChannel.invokeMethod("onTracksChanged", params, null);

        if (eventSink != null) {
            Map<String, Object> eventParams = b_2.k("name", "onTracksChanged");
            eventParams.put("available", ListSorter.toList(available));
            eventParams.put("selected", ListSorter.toList(selected));

            eventSink.success(eventParams);
        }
    }

    @Override
    public final void onLoading(PlaybackWindow playbackWindow) {
        Log.i("CalvaRixPlatformView", "onLoading");
        Map<String, Object> params = EmbedInfoMapper.toMap(playbackWindow);
        methodChannel.invokeMethod("onLoading", params, null);
    }

    @Override
    public final void onLoaded(PlaybackWindow playbackWindow) {
        // The method channel always gets the window map. The pending "load" reply is different: it
        // carries the view's last playback state, not this PlaybackWindow.
        Log.i("CalvaRixPlatformView", "onLoaded");
        Map<String, Object> params = EmbedInfoMapper.toMap(playbackWindow);
        methodChannel.invokeMethod("onLoaded", params, null);

        if (pendingResult != null) {
            // If player is still null, pendingResult stays set and the reply waits for a later
            // onLoaded.
            if (player != null) {
                // This re-applies the last reported speed. For example, if Dart had set 1.5 and
                // the rebuilt player starts at 1.0, it is set back to 1.5 before the reply is
                // sent.
                if (player.getPlaybackSpeed() != playbackSpeed) {
                    player.setPlaybackSpeed(playbackSpeed);
                }
                Map<String, Object> resultMap = ListSorter.toMap(view.getLastPlaybackState());
                pendingResult.success(resultMap);
                pendingResult = null;
            }
        }

        // After every load, the player's current available and selected tracks are pushed as an
        // onTracksChanged event, so stream listeners see the tracks of the new source.
        if (eventSink != null && player != null) {
            Track[] available = player.getAvailableTracks();
            Track[] selected = player.getSelectedTracks();

            Map<String, Object> eventParams = b_2.k("name", "onTracksChanged");
            eventParams.put("available", ListSorter.toList(available));
            eventParams.put("selected", ListSorter.toList(selected));

            eventSink.success(eventParams);
        }
    }

    @Override
    public final void onLoadError(PlaybackWindow playbackWindow, ErrorEvent errorEvent) {
        Log.e("CalvaRixPlatformView", "onLoadError " + errorEvent);
        // Only a pending load is answered here, and nothing is sent on either channel. The numeric
        // code is turned into a string, so code 5 goes out as "5".
        if (pendingResult != null) {
            pendingResult.error("" + errorEvent.code, errorEvent.message, null);
            pendingResult = null;
        }
    }

    @Override
    public final void onError(PlaybackWindow playbackWindow, ErrorEvent errorEvent) {
        // The method call gets the window map plus a text description. The event stream instead
        // gets a stream error carrying the code as a string and the raw message.
        Map<String, Object> params = new HashMap<>();
        params.put("embedInfo", EmbedInfoMapper.toMap(playbackWindow));
        String errorDescription = ListSorter.describeError(errorEvent);
        params.put("errorDescription", errorDescription);
        methodChannel.invokeMethod("onError", params, null);

        if (eventSink != null) {
            eventSink.error("" + errorEvent.code, errorEvent.message, null);
        }
    }

    @Override
    public final void onMediaEnded(PlaybackWindow playbackWindow) {
        Map<String, Object> params = EmbedInfoMapper.toMap(playbackWindow);
        // The end of media is reported on both channels, but the event map carries only its name.
        methodChannel.invokeMethod("onMediaEnded", params, null);

        if (eventSink != null) {
            Map<String, Object> eventParams = b_2.k("name", "onMediaEnded");
            eventSink.success(eventParams);
        }
    }

    @Override
    public final void onBufferUpdate(long percent) {
        // This goes out only on the method channel as a bare long, with no event-stream
        // counterpart; onProgress below works the same way.
        methodChannel.invokeMethod("onBufferUpdate", percent, null);
    }

    @Override
    public final void onProgress(long position) {
        methodChannel.invokeMethod("onProgress", position, null);
    }

    @Override
    public final void onPlayerReady() {}

    @Override
    public final void onPlayerInfo(MediaConfig mediaConfig) {
    }

    @Override
    public final void onPlayerStateChanged(int state, boolean playWhenReady) {
        // Player state changes are reported only on the event stream, together with playWhenReady.
        if (eventSink != null) {
            Map<String, Object> eventParams = b_2.k("name", "onPlayerStateChanged");
            eventParams.put("playWhenReady", playWhenReady);

            String playbackStateStr = "unknown";
            // The numeric player state is mapped to a name. Any value other than 1 to 4 is sent as
            // "unknown".
            switch (state) {
                case 3:
                    playbackStateStr = "ready";
                    break;
                case 2:
                    playbackStateStr = "buffering";
                    break;
                case 4:
                    playbackStateStr = "ended";
                    break;
                case 1:
                    playbackStateStr = "idle";
                    break;
            }
            eventParams.put("playbackState", playbackStateStr);

            eventSink.success(eventParams);
        }
    }

    @Override
    public final void onPlaybackSpeedChanged(float speed) {
        // The speed is recorded even when eventSink is null, so onLoaded can restore it after a
        // reload.
        playbackSpeed = speed;
        if (eventSink != null) {
            Map<String, Object> eventParams = b_2.k("name", "onPlaybackSpeedChanged");
            eventParams.put("value", speed);

            eventSink.success(eventParams);
        }
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Until init succeeds, every call is answered with an error.
        if (player == null) {
            result.error("PlayerUnavailable", "The player is not initialized", null);
            return;
        }

        switch (methodCall.method) {
            case "load": {
                Map<String, Object> args = (Map<String, Object>) methodCall.arguments;
                // A restore load never reads embedInfo. It either restarts the view for the saved
                // state or replies at once.
                boolean restore = (boolean) args.get("restore");
                if (restore) {
                    if (savedPlaybackState != null) {
                        // restart the view's player; the result is sent from onLoaded
                        // Clear the released flag and start the view again. The
                        // player is rebuilt on the same view, and the reply waits for
                        // onLoaded.
                        view.released = false;
                        view.start(null);

                        pendingResult = result;
                        savedPlaybackState = null;
                    } else {
                        result.success(ListSorter.toMap(savedPlaybackState));
                    }
                    break;
                }

                // get embedInfo
                Map<String, Object> embedInfo = (Map<String, Object>) args.get("embedInfo");

                // build the player parameters
                CallbackDispatcher playerParamsConverter = new CallbackDispatcher(embedInfo);
                // The embedInfo map from Dart is converted into the PlaybackWindow that
                // switchSource takes.
                PlaybackWindow parameters = playerParamsConverter.buildPlayerParams();

                // The log prints the playback info; the otp stays out of the system log.
                Log.i("ReceivedParams", "[" + parameters.playbackInfo + "]");

                // The reply is stored after switchSource. If an earlier load is still pending, its
                // stored reply is replaced by this one.
                player.switchSource(parameters);
                // defer result till onLoaded
                pendingResult = result;
                break;
            }
            case "seek":
                // The argument must arrive as an Integer holding milliseconds; any other type
                // fails the cast.
                int ms = (int) methodCall.arguments;
                player.seekTo(ms);
                result.success(null);
                break;
            case "stop":
                // This releases the view but leaves the player field set, so later calls still
                // pass the null check at the top.
                view.release();
                result.success(null);
                break;
            case "setSubtitleLanguage": {
                String language = (String) methodCall.arguments;
                // Returns true only if a type 3 track whose language equals the argument was
                // selected, or if a null language cleared the selection with Track.NONE. A
                // language with no matching track returns false.
                boolean subLangSet = false;
                if (player != null) {
                    if (language != null) {
                        Track[] tracks = player.getAvailableTracks();
                        for (Track track : tracks) {
                            if (track.type == 3 && language.equals(track.language)) {
                                player.setTrackSelections(new Track[] {track});
                                subLangSet = true;
                                break;
                            }
                        }
                    } else {
                        player.setTrackSelections(new Track[]{Track.NONE});
                        subLangSet = true;
                    }
                }
                result.success(subLangSet);
                break;
            }
            case "setAdaptive":
                player.setTrackSelections(new Track[]{Track.ADAPTIVE});
                result.success(null);
                break;
            case "setAudioTrack":
            case "setVideoTrack": {
                // Audio and video share one lookup by id over all available tracks. If the id is
                // not found, the selection is left unchanged but the call still replies with
                // success.
                final int id = (int) methodCall.arguments;
                if (player != null) {
                    Track[] tracks = player.getAvailableTracks();
                    Track trackToSelect = null;

                    for (Track track : tracks) {
                        if (track.id == id) {
                            trackToSelect = track;
                            break;
                        }
                    }

                    if (trackToSelect != null) {
                        player.setTrackSelections(new Track[]{trackToSelect});
                    }
                }
                result.success(null);
                break;
            }
            case "setPlaybackSpeed": {
                // A Dart double arrives as a Java Double, so it is cast to double and then
                // narrowed to float for the player.
                final double speed = (double) methodCall.arguments;
                player.setPlaybackSpeed((float) speed);
                result.success(null);
                break;
            }
            case "getPlaybackAndBufferedPositions":
                // Both positions are read one after the other and sent in one map, so Dart gets
                // them in a single round trip.
                Map<String, Object> resultMap = new HashMap<>();
                long position = player.getCurrentPosition();
                long bufferedPosition = player.getBufferedPosition();

                // report negative positions as 0
                position = position < 0 ? 0 : position;
                bufferedPosition = bufferedPosition < 0 ? 0 : bufferedPosition;

                resultMap.put("position", position);
                resultMap.put("bufferedPosition", bufferedPosition);
                result.success(resultMap);
                break;
            case "getDuration": {
                // The duration is boxed and returned as the player reports it.
                Long dur = player.getDuration();
                result.success(dur);
                break;
            }
            case "getPlaybackProperty": {
                String name = (String) methodCall.arguments;
                // The property name goes to getOption unchanged, and whatever comes back is passed
                // to Dart as the reply.
                Object val = player.getOption(name);
                result.success(val);
                break;
            }
            case "packUp":
                // The state is captured before release, while the view still holds it. A later
                // "load" with restore set to true reads it back from savedPlaybackState.
                savedPlaybackState = view.getLastPlaybackState();
                view.release();
                result.success(null);
                break;
            case "getPlayWhenReady": {
                boolean playWhenReady = player.getPlayWhenReady();
                result.success(playWhenReady);
                break;
            }
            case "setPlayWhenReady":
                boolean playWhenReady = (boolean) methodCall.arguments;
                player.setPlayWhenReady(playWhenReady);
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    @Override
    public final void dispose() {
        // Releasing the view and then removing both handlers means no further Dart calls or stream
        // subscriptions reach this disposed instance.
        view.release();
        methodChannel.setMethodCallHandler(null);
        eventChannel.setStreamHandler(null);
    }

    @Override
    public final View getView() {
        return view;
    }

}
