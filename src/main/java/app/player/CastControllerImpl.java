/*
 * isConnected answers live from the SessionManager, while sessionActive is a stored snapshot that
 * only reconnectSession and disconnectSession change. select builds the same script as
 * CaptionController and hands it to the page executor.
 */
package app.player;

import java.util.Locale;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

import web.JsExecutor;

/**
 * The cast session from the cast framework's SessionManager (null where the machine has no cast
 * context); a selection goes to the page as a captions track.
 */
public class CastControllerImpl implements CastController {
    private final SessionManager sessionManager;
    private final JsExecutor executor;
    public boolean sessionActive;

    public CastControllerImpl(SessionManager sessionManager, JsExecutor executor) {
        this.sessionManager = sessionManager;
        this.executor = executor;
    }

    @Override
    public boolean isConnected() {
        // A null manager or no current session both count as not connected.
        CastSession session = sessionManager != null ? sessionManager.getCurrentCastSession() : null;
        return session != null && session.isConnected();
    }

    @Override
    public void select(int index) {
        executor.evaluate(String.format(Locale.US, "playerInstance.setCurrentCaptions(%d);", index), true, true);
    }

    public void reconnectSession() {
        sessionActive = isConnected();
    }

    public void disconnectSession() {
        if (sessionManager != null) {
            // true also asks the receiver to stop casting, not just this sender to leave.
            sessionManager.endCurrentSession(true);
        }
        sessionActive = false;
    }
}
