// Stands in for media3's Player interface as BasePlayer implements it, under the project's readable names.
package app.base;

import androidx.media3.common.MediaItem;

public interface PlayerControls {
    boolean isCurrentItemLive();

    boolean isCurrentItemSeekable();

    boolean isCurrentItemDynamic();

    MediaItem getCurrentMediaItem();

    boolean isCommandAvailable(int command);

    void pause();

    void play();

    void seekTo(long positionMs);

    void clearPlaylist();

    void setSpeed(float speed);

    boolean hasNextWindow();

    boolean hasPreviousWindow();

    void seekToDefaultPosition();

    void seekToMediaItem(long positionMs, MediaItem mediaItem);

    void setMediaItem(MediaItem mediaItem);

    void addMediaItem(MediaItem mediaItem);
}
