// Stand-in for the Google Cast session manager: there is no receiver device here, so there is no
// session until a test's own call to connectDevice() connects the stand-in device.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession currentCastSession;

    public CastSession getCurrentCastSession() {
        return currentCastSession;
    }

    public void addSessionManagerListener(SessionManagerListener<CastSession> listener,
            Class<CastSession> sessionClass) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener,
            Class<CastSession> sessionClass) {
        listeners.remove(listener);
    }

    // Test hook: connects the stand-in device and tells the listeners, on the caller's (main) thread,
    // that its session is starting and has started.
    public CastSession connectDevice() {
        CastSession session = new CastSession();
        currentCastSession = session;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionStarting(session);
            listener.onSessionStarted(session, "stand-in-session");
        }
        return session;
    }
}
