// Stands in for media3's Player interface as BasePlayer implements it, under the project's readable names.
package app.base;

public interface PlayerControls {
    boolean isCurrentItemLive();

    boolean isCurrentItemSeekable();

    boolean isCurrentItemDynamic();

    MediaError getCurrentMediaItem();

    boolean isCommandAvailable(int command);

    void pause();

    void play();

    void seekTo(long positionMs);

    void clearPlaylist();

    void setSpeed(float speed);

    boolean hasNextWindow();

    boolean hasPreviousWindow();

    void seekToDefaultPosition();

    void seekToMediaItem(long positionMs, MediaError mediaItem);

    void setMediaItem(MediaError mediaItem);

    void addMediaItem(MediaError mediaItem);
}
