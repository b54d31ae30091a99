// Stand-in for Google Cast's com.google.android.gms.cast.framework.CastContext (play-services-cast-framework):
// one shared context for the whole process, whose SessionManager stands in for a cast device.
package com.google.android.gms.cast.framework;

import android.content.Context;

public class CastContext {
    private static CastContext sharedInstance;

    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    /**
     * No main-thread check here; the real call throws off the main thread.
     */
    public static CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
