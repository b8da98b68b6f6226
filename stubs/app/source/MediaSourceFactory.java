// Stand-in for media3's ProgressiveMediaSource.Factory (an AAR) under the name
// app.source.MediaSourceFactory: a media source is a media item with the data-source factory it loads
// through.
package app.source;

import androidx.media3.datasource.DataSource;

import androidx.media3.common.MediaItem;

public final class MediaSourceFactory {
    private final DataSource.Factory dataSourceFactory;

    public MediaSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }

    public Source createMediaSource(MediaItem mediaItem) {
        return new Source(mediaItem, dataSourceFactory);
    }

    public static final class Source {
        public final MediaItem mediaItem;
        public final DataSource.Factory dataSourceFactory;

        Source(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
            this.mediaItem = mediaItem;
            this.dataSourceFactory = dataSourceFactory;
        }
    }
}
