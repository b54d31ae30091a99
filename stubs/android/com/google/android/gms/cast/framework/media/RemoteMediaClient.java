// Stand-in for Google Cast's com.google.android.gms.cast.framework.media.RemoteMediaClient
// (play-services-cast-framework): the stand-in device keeps the request it was asked to load
// and reports a status update to the registered callbacks.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final List<Callback> callbacks = new ArrayList<>();
    private MediaLoadRequestData loadedRequest;
    private MediaStatus mediaStatus;

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void load(MediaLoadRequestData request) {
        loadedRequest = request;
        mediaStatus = new MediaStatus(request.getMediaInfo());
        for (Callback callback : callbacks) {
            callback.onStatusUpdated();
        }
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    /** Stand-in only: the last request given to load, or null. */
    public MediaLoadRequestData getLoadedRequest() {
        return loadedRequest;
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }
}
