// Stand-in for Google Cast's com.google.android.gms.cast.MediaLoadRequestData (play-services-cast):
// the media to load and whether to start playing.
package com.google.android.gms.cast;

public class MediaLoadRequestData {
    private MediaInfo mediaInfo;
    private Boolean autoplay;

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public Boolean getAutoplay() {
        return autoplay;
    }

    public static class Builder {
        private final MediaLoadRequestData request = new MediaLoadRequestData();

        public Builder setMediaInfo(MediaInfo mediaInfo) {
            request.mediaInfo = mediaInfo;
            return this;
        }

        public Builder setAutoplay(Boolean autoplay) {
            request.autoplay = autoplay;
            return this;
        }

        public MediaLoadRequestData build() {
            return request;
        }
    }
}
