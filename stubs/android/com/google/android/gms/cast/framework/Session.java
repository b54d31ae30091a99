// Stand-in for Google Cast's com.google.android.gms.cast.framework.Session (play-services-cast-framework).
package com.google.android.gms.cast.framework;

public abstract class Session {
    private final String sessionId;
    boolean connected = true;

    Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return connected;
    }
}
