// Stand-in for Google Cast's com.google.android.gms.cast.MediaStatus (play-services-cast):
// the status of the media loaded on the stand-in device.
package com.google.android.gms.cast;

public class MediaStatus {
    private final MediaInfo mediaInfo;

    public MediaStatus(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
