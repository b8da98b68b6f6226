package callback;

import app.adapter.PlaybackWindow;

import cast.player.CastCalvaRix;
import cast.player.ListenerNotifier;

import com.google.android.gms.cast.MediaInfo;

import java.io.UnsupportedEncodingException;

import model.Metadata;

import org.json.JSONException;
import org.json.JSONObject;

import playback.PlaybackState;
import util.Tasks2;

/**
 * Receives a metadata load on the main thread; the kind selects the owner's handling. Kind 19 is the
 * Cast player's: the media's metadata becomes the media item loaded on the receiver.
 */
public final class LoadCallback {
    public final Object owner;
    public final int kind;

    public LoadCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onMetaLoaded(PlaybackState media, String meta) {
        switch (kind) {
            case 19:
                loadOnReceiver((CastCalvaRix) owner, media, meta);
                return;
            default:
                throw new IllegalStateException("No load callback of kind " + kind);
        }
    }

    public void onMetaFailed(PlaybackState media, Exception e) {
        switch (kind) {
            case 19:
                reportError((CastCalvaRix) owner, media, e);
                return;
            default:
                throw new IllegalStateException("No load callback of kind " + kind);
        }
    }

    /**
     * Loads the media on the receiver at the window's resume position, playing if the window
     * autoplays. The custom data carries the playbackInfo and the metadata, which tryResumeMedia
     * reads back to re-attach. A result for media that is no longer current, or that arrives after
     * the session ended, is dropped.
     */
    private static void loadOnReceiver(CastCalvaRix player, PlaybackState media, String meta) {
        if (player.currentMedia != media || player.remoteMediaClient == null) {
            return;
        }
        PlaybackWindow window = (PlaybackWindow) media.window;
        MediaInfo mediaInfo;
        try {
            Metadata metadata = (Metadata) Tasks2.parse(meta, window);
            media.metadata = metadata;
            JSONObject customData = new JSONObject();
            customData.put("playbackInfo", window.playbackInfo);
            customData.put("meta", meta);
            customData.put("licenseUrl", metadata.licenseUrl);
            mediaInfo = new MediaInfo.Builder(metadata.manifestUrl)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("dash".equals(metadata.streamProtocol) ? "application/dash+xml" : "application/x-mpegurl")
                    .setStreamDuration(metadata.durationMs)
                    .setCustomData(customData)
                    .build();
        } catch (UnsupportedEncodingException | JSONException | IllegalArgumentException e) {
            reportError(player, media, e);
            return;
        }
        player.remoteMediaClient.load(mediaInfo, window.autoPlay, window.resumePosition);
        player.mediaLoaded.j(true);
    }

    /** A metadata that cannot be fetched or read is error 3103 for the current media. */
    private static void reportError(CastCalvaRix player, PlaybackState media, Exception e) {
        if (player.currentMedia != media) {
            return;
        }
        player.mediaLoaded.j(false);
        player.mainHandler.post(new ListenerNotifier(player, CastCalvaRix.createError(3103, e), 1));
    }
}
