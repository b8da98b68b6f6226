// Stand-in for Google Cast's com.google.android.gms.cast.MediaInfo: the media item sent to the
// receiver (content URL, duration and custom data; the stream and content types are read by
// nothing, so their setters keep nothing). The custom data is the field N, the name the code reads
// it under.
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;

    private final String contentId;
    private long streamDuration;
    public JSONObject N;

    MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            return this;
        }

        public Builder setContentType(String contentType) {
            return this;
        }

        public Builder setStreamDuration(long duration) {
            info.streamDuration = duration;
            return this;
        }

        public Builder setCustomData(JSONObject customData) {
            info.N = customData;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
