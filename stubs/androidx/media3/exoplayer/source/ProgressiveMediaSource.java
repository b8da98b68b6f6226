// Stand-in for media3's ProgressiveMediaSource and its Factory (an AAR): a media source is a media item with
// the data-source factory it loads through.
package androidx.media3.exoplayer.source;

import androidx.media3.datasource.DataSource;

import androidx.media3.common.MediaItem;

public final class ProgressiveMediaSource {
    public final MediaItem mediaItem;
    public final DataSource.Factory dataSourceFactory;

    ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(mediaItem, dataSourceFactory);
        }
    }
}
