/*
 * Broadcasts changes in the active media sessions to connected media sockets. In mode 0 it waits
 * for the shared FakeContext: if the context is missing, it reposts itself after 500 ms. Otherwise
 * it refreshes the listener's controllers and sends one ACTIVE_SESSIONS_CHANGED Message to media
 * sockets through the listener's TcpServer. Any other mode passes the list to the listener's
 * onActiveSessionsChanged.
 */
package dev.talbera.atvtoolsserver;

import android.media.session.MediaController;
import android.os.Handler;

import dev.talbera.atvtoolsserver.models.MediaMessageType;
import dev.talbera.atvtoolsserver.models.Message;
import dev.talbera.atvtoolsserver.wrappers.FakeContext;

import logging.Logger;
import app.server.TcpServer;
import com.google.gson.Gson;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActiveSessionsNotifier implements Runnable {
    /**
     * Mode 0 runs the update-and-broadcast branch; any other value only calls
     * owner.onActiveSessionsChanged with the stored list.
     */
    public final int mode;
    public final MediaSessionListener owner;
    public final List controllers;

    public ActiveSessionsNotifier(MediaSessionListener owner, List controllers, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.controllers = controllers;
    }

    @Override
    public final void run() {
        int i = this.mode;
        MediaSessionListener mediaSessionListener = this.owner;
        List list = this.controllers;
        switch (i) {
            case 0:
                FakeContext context = FakeContext.instance;
                if (context == null) {
                    Logger.log("Context null, retrying in 500ms");
                    Handler handler = mediaSessionListener.handler;
                    // The retry is built with mode 1, so after 500 ms the list goes back through
                    // onActiveSessionsChanged and does not re-enter this branch directly.
                    handler.postDelayed(new ActiveSessionsNotifier(mediaSessionListener, list, 1), 500L);
                } else {
                    // This runs before the JSON is built because the loop below reads the
                    // listener's own controllers field, not the list this task was given.
                    mediaSessionListener.updateControllers(context, list);
                    try {
                        Message result = new Message();
                        result.type = MediaMessageType.ACTIVE_SESSIONS_CHANGED.ordinal();
                        Gson gson = new Gson();
                        List sessions = mediaSessionListener.controllers;
                        // collectionSizeOrDefault returns the collection's size, so the list
                        // starts with room for one entry per controller; 10 is used only for
                        // non-collection iterables.
                        ArrayList controllerList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sessions, 10));
                        Iterator controllerIterator = sessions.iterator();
                        while (controllerIterator.hasNext()) {
                            MediaController controller = (MediaController) controllerIterator.next();
                            controllerList.add(mediaSessionListener.buildSessionJson(controller));
                        }
                        // The session array is stored here as JSON text and the whole Message is
                        // encoded again below, so receivers get a string field that they must
                        // parse a second time.
                        result.message = gson.toJson(controllerList);
                        TcpServer server = mediaSessionListener.server;
                        String json = new Gson().toJson(result);
                        server.sendToMediaSockets(json);
                    } catch (Throwable e2) {
                        Logger.error("Error sending ACTIVE_SESSIONS_CHANGED: " + e2.getMessage(), null);
                    }
                }
                return;
            default:
                mediaSessionListener.onActiveSessionsChanged(list);
                return;
        }
    }
}
