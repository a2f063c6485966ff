package tasks;

import android.media.session.ISessionManager;

import dev.talbera.atvtoolsserver.MediaSessionListener;

import java.net.Socket;

/** Runs MediaSessionListener.fetchSessions again (mode 1: after the context was missing). */
public final class RetryFetch implements Runnable {
    public final MediaSessionListener listener;
    public final ISessionManager sessionManager;
    public final Socket client;
    public final int mode;

    public RetryFetch(MediaSessionListener listener, ISessionManager sessionManager, Socket client, int mode) {
        this.listener = listener;
        this.sessionManager = sessionManager;
        this.client = client;
        this.mode = mode;
    }

    @Override
    public void run() {
        listener.fetchSessions(sessionManager, client);
    }
}
