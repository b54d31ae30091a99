// Stand-in for Google Cast's com.google.android.gms.cast.framework.SessionManager (play-services-cast-framework).
// No cast device is around: there is no session until a test calls startSession (as picking a device
// in the cast dialog would); endCurrentSession ends it. Listeners are told as the real framework tells them.
package com.google.android.gms.cast.framework;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<Session>> listeners = new ArrayList<>();
    private CastSession currentSession;
    private int sessionCount;

    SessionManager() {
    }

    public void addSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /** Stand-in only: connects to the stand-in device and tells the listeners. */
    public void startSession(Intent intent) {
        // Listeners hear starting and started inside this call, whereas the real framework reports
        // them later, as the device answers.
        CastSession session = new CastSession("session-" + (++sessionCount));
        for (SessionManagerListener<Session> listener : listeners) {
            listener.onSessionStarting(session);
        }
        currentSession = session;
        for (SessionManagerListener<Session> listener : listeners) {
            listener.onSessionStarted(session, session.getSessionId());
        }
    }

    /**
     * stopCasting is ignored: the session always disconnects the same way.
     */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        // As with starting, ending and ended are told inside this call.
        for (SessionManagerListener<Session> listener : listeners) {
            listener.onSessionEnding(session);
        }
        session.connected = false;
        currentSession = null;
        for (SessionManagerListener<Session> listener : listeners) {
            listener.onSessionEnded(session, 0);
        }
    }
}
