/*
 * Tracks the device's active media sessions and streams their state as JSON to TCP clients.
 * subscribeSessions starts a handler thread and posts work to it. Session lists from fetchSessions
 * or onActiveSessionsChanged go through updateControllers, which registers a MediaCallback on each
 * new controller and drops the callbacks and cached artwork of controllers that disappeared.
 * buildSessionJson turns one controller into a CurrentMediaInfo snapshot and caches its cropped
 * PNG artwork in MemoryCache under the session token string. sendMetadata and sendPlaybackState
 * broadcast that snapshot to the media sockets, while sendSessions writes the full list to one
 * socket. The handler must exist before fetchSessions or onActiveSessionsChanged run, since both
 * post to it without a null check.
 */
package dev.talbera.atvtoolsserver;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadata;
import android.media.session.IActiveSessionsListener;
import android.media.session.ISessionManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;

import app.server.TcpServer;
import compat.CommandRunnable;
import jobs.Action;
import com.google.gson.Gson;
import logging.Logger;
import tasks.RetryFetch;

import dev.talbera.atvtoolsserver.models.CurrentMediaInfo;
import dev.talbera.atvtoolsserver.models.MediaMessageType;
import dev.talbera.atvtoolsserver.models.Message;
import dev.talbera.atvtoolsserver.wrappers.FakeContext;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registered with the session manager as a binder listener, so onActiveSessionsChanged is called
 * on a binder thread.
 */
public final class MediaSessionListener extends IActiveSessionsListener.Stub {
    public static final int IDLE_FLAG;

    /**
     * Shared server instance fetched with 19002; sendMetadata and sendPlaybackState broadcast
     * through its media sockets.
     */
    public final TcpServer server = TcpServer.Companion.getInstance(19002);
    /**
     * Maps each tracked MediaController to its registered callback; updateControllers also uses
     * its keys to decide which controllers are new.
     */
    public final LinkedHashMap callbacks = new LinkedHashMap();
    /**
     * Current controller list; updateControllers swaps in a fresh list instead of editing this
     * one, and sendSessions reports from it.
     */
    public ArrayList controllers = new ArrayList();
    /**
     * Values are Action loaders that unsubscribeSessions cancels before clearing the map.
     */
    public final ConcurrentHashMap pendingArtwork = new ConcurrentHashMap();
    /**
     * unsubscribeSessions does nothing unless this is true, and resets it to false once teardown
     * is done.
     */
    public boolean registered;
    /**
     * Runs on handlerThread's looper; subscribeSessions creates both, and unsubscribeSessions
     * quits the thread.
     */
    public Handler handler;
    public HandlerThread handlerThread;

    static {
        IDLE_FLAG = 0;
    }

    /**
     * Returns true when this session's artwork is already cached or was just stored, and false for
     * a null session id or any failure while cropping or encoding. The check value is the int sum
     * of the title, artist and album hashes, with null counting as 0, so hashes 5, 7 and a null
     * album give 12; overflow wraps.
     */
    public final boolean cacheBitmap(final CurrentMediaInfo info, final Bitmap bitmap) {
        final String sessionId = info.sessionId;
        if (sessionId == null) return false;

        String title = info.title;
        int titleHash = title != null ? title.hashCode() : 0;
        String artist = info.artist;
        int artistHash = titleHash + (artist != null ? artist.hashCode() : 0);
        String album = info.album;
        int albumHash = artistHash + (album != null ? album.hashCode() : 0);

        MemoryCache memory = MemoryCache.instance;
        Integer stored = memory.getInt(sessionId);

        // Fast path without the lock; the same check is repeated under the lock so two threads
        // don't both encode the same artwork.
        if (stored != null && stored == albumHash) return true;

        synchronized (memory) {
            stored = memory.getInt(sessionId);
            if (stored != null && stored == albumHash) return true;

            try {
                Bitmap cropped = cropBlackBars(this, bitmap);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 90 does not change the bytes.
                cropped.compress(Bitmap.CompressFormat.PNG, 90, stream);
                byte[] bytes = stream.toByteArray();

                memory.putBytes(sessionId, bytes);
                memory.putInt(albumHash, sessionId);
                Logger.error("Bitmap bytes updated for session " + sessionId, null);
                return true;
            } catch (Exception e) {
                Logger.error(e.getMessage(), null);
                return false;
            }
        }
    }

    // Trims dark rows at the top and bottom; nothing is cut on a side whose whole scanned range is dark
    public static Bitmap cropBlackBars(final MediaSessionListener listener, final Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // A channel value of 10 or less out of 255 counts as dark.
        int threshold = 10;
        // Each side scans a limited band: for height 200, topLimit is 30, so rows 0 to 29 are
        // checked at the top and rows 199 down to 169 at the bottom.
        int topLimit = (int) (height * 0.15f);

        int topCrop = 0;
        // topCrop becomes the index of the first non-dark row, so only the dark rows above it are
        // dropped.
        for (int y = 0; y < topLimit; y++) {
            if (!isRowDark(width, bitmap, threshold, y)) {
                topCrop = y;
                break;
            }
        }

        int bottomCrop = height - 1;
        int bottomLimit = bottomCrop - topLimit;
        for (int y = bottomCrop; y >= bottomLimit; y--) {
            if (!isRowDark(width, bitmap, threshold, y)) {
                bottomCrop = y;
                break;
            }
        }

        Bitmap result = bitmap;
        // When topCrop is not below bottomCrop, the original bitmap is returned unchanged;
        // otherwise both ends are kept inclusively, so rows 12 to 187 give a height of 176.
        if (topCrop < bottomCrop) {
            result = Bitmap.createBitmap(result, 0, topCrop, width, bottomCrop - topCrop + 1);
        }
        return result;
    }

    /**
     * A row is dark when at least 90% of its pixels have red, green and blue all at or below
     * threshold; for width 100 that means 90 such pixels. Alpha is ignored.
     */
    public static final boolean isRowDark(final int width, final Bitmap bitmap, final int threshold, final int y) {
        int sum = 0;
        for (int x = 0; x < width; x++) {
            int pixel = bitmap.getPixel(x, y);
            int r = Color.red(pixel);
            int g = Color.green(pixel);
            int b = Color.blue(pixel);
            if (r <= threshold && g <= threshold && b <= threshold) {
                sum++;
            }
        }
        return sum >= width * 0.9;
    }


    /**
     * The metadata only stops the send when it is null; the message carries a fresh full snapshot
     * from buildSessionJson, typed by the SESSION_STATE_CHANGED ordinal.
     */
    public final void sendMetadata(final MediaController controller, final MediaMetadata metadata) {
        if (metadata == null) {
            return;
        }

        Message json = new Message();
        json.type = MediaMessageType.SESSION_STATE_CHANGED.ordinal();
        json.message = buildSessionJson(controller);

        String jsonString = new Gson().toJson(json);
        server.sendToMediaSockets(jsonString);
    }

    /**
     * Sends the same message as sendMetadata; the state argument only suppresses the send when it
     * is null.
     */
    public final void sendPlaybackState(final MediaController controller, final PlaybackState state) {
        if (state == null) return;

        Message json = new Message();
        json.type = MediaMessageType.SESSION_STATE_CHANGED.ordinal();
        json.message = buildSessionJson(controller);

        String jsonString = new Gson().toJson(json);
        server.sendToMediaSockets(jsonString);
    }

    /**
     * While FakeContext.instance is null, this retries after 500 ms through RetryFetch. Once a
     * context exists, it loads the sessions for the shell media listener component with user id -1
     * and reconciles the controllers. It replies to this client only if at least one controller is
     * tracked.
     */
    public final void fetchSessions(final ISessionManager sessionManager, final Socket client) {
        FakeContext context = FakeContext.instance;
        if (context == null) {
            Logger.info("Context null, retrying in 500ms");
            Handler handler = this.handler;
            handler.postDelayed(new RetryFetch(this, sessionManager, client, 1), 500L);
            return;
        }

        try {
            ComponentName component = new ComponentName("com.android.shell", "com.android.shell.ShellMediaListener");
            List sessions = sessionManager.getSessions(component, -1);
            this.updateControllers(context, sessions);
            if (!this.controllers.isEmpty()) {
                this.sendSessions(client);
            }
        } catch (RemoteException e) {
            Logger.error("Failed to fetch sessions: " + e.getMessage(), null);
        }
    }

    /**
     * Fields whose source is missing (no metadata, no playback state, no playback info) keep their
     * defaults. As a side effect, the artwork may be written to MemoryCache through cacheBitmap.
     */
    public final String buildSessionJson(final MediaController controller) {
        MediaMetadata metadata = controller.getMetadata();
        CurrentMediaInfo session = new CurrentMediaInfo();
        session.sessionId = controller.getSessionToken().toString();

        // artwork is only cached while the session is not in the error, none or stopped state
        boolean cacheArtwork = true;
        try {
            PlaybackState state = controller.getPlaybackState();
            if (state != null) {
                if (controller.getPlaybackState().getState() == PlaybackState.STATE_ERROR || controller.getPlaybackState().getState() == PlaybackState.STATE_NONE || controller.getPlaybackState().getState() == PlaybackState.STATE_STOPPED) {
                    cacheArtwork = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (metadata != null) {
            session.title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
            session.artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
            session.album = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM);
            session.duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);

            // Prefers METADATA_KEY_ART_URI and falls back to the album art URI, which may also be
            // null.
            String artKey = metadata.getString(MediaMetadata.METADATA_KEY_ART_URI) != null
                ? MediaMetadata.METADATA_KEY_ART_URI
                : MediaMetadata.METADATA_KEY_ALBUM_ART_URI;
            session.albumArtUri = metadata.getString(artKey);

            Bitmap artwork = null;
            // The ART bitmap wins over ALBUM_ART; when caching is off, neither is taken and
            // bitmapAvailable ends up false.
            if (metadata.getBitmap(MediaMetadata.METADATA_KEY_ART) != null && cacheArtwork) {
                artwork = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
            } else if (metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART) != null && cacheArtwork) {
                artwork = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
            }

            session.bitmapAvailable = artwork != null ? this.cacheBitmap(session, artwork) : false;
        }

        session.packageName = controller.getPackageName();
        PlaybackState playbackState = controller.getPlaybackState();
        if (playbackState != null) {
            session.playbackState = playbackState.getState();
            session.position = playbackState.getPosition();
            session.speed = playbackState.getPlaybackSpeed();
            session.actions = playbackState.getActions();
        }

        // Recorded when the snapshot is built, not when the playback state last changed.
        session.timestamp = System.currentTimeMillis();
        if (controller.getPlaybackInfo() != null) {
            int current = controller.getPlaybackInfo().getCurrentVolume();
            int max = controller.getPlaybackInfo().getMaxVolume();
            session.volumeCurrent = current;
            session.volumeMax = max;
        }

        return new Gson().toJson(session);
    }

    /**
     * Entries in tokens may be MediaController or MediaSession.Token objects; any entry that fails
     * to convert is silently skipped.
     */
    public final void updateControllers(final FakeContext context, final List tokens) {
        ArrayList newControllers = new ArrayList();
        if (tokens != null) {
            for (Object token : tokens) {
                try {
                    newControllers.add(token instanceof MediaController ? (MediaController) token : new MediaController(context, (MediaSession.Token) token));
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        ArrayList removed = new ArrayList();
        for (Object controller : this.controllers) {
            // List membership uses MediaController.equals, so how controllers compare decides the
            // removed and added split.
            if (!newControllers.contains(controller)) {
                removed.add(controller);
            }
        }

        for (Object controllerObj : removed) {
            MediaController controller = (MediaController) controllerObj;
            MediaController.Callback callback = (MediaController.Callback) callbacks.get(controller);
            if (callback != null) {
                controller.unregisterCallback(callback);
            }
            callbacks.remove(controller);

            // Evicts the session's cached bytes and hash under the same lock cacheBitmap uses, so
            // a session that comes back re-encodes its artwork.
            MemoryCache memory = MemoryCache.instance;
            String sessionId = controller.getSessionToken().toString();
            synchronized (memory) {
                MemoryCache.byteCache.remove(sessionId);
                MemoryCache.intCache.remove(sessionId);
            }
        }

        ArrayList added = new ArrayList();
        for (Object controllerObj : newControllers) {
            MediaController controller = (MediaController) controllerObj;
            if (!callbacks.containsKey(controller)) {
                added.add(controllerObj);
            }
        }

        // Each new controller gets a MediaCallback and immediately broadcasts its current snapshot
        // twice, through sendPlaybackState and sendMetadata, so clients see it without waiting for
        // a change.
        for (Object controllerObj : added) {
            MediaController controller = (MediaController) controllerObj;
            MediaCallback callback = new MediaCallback(this, controller, 0);
            callbacks.put(controller, callback);
            controller.registerCallback(callback);
            this.sendPlaybackState(controller, controller.getPlaybackState());
            this.sendMetadata(controller, controller.getMetadata());
        }

        this.controllers = newControllers;
    }

    /**
     * Writes one framed message to this client: the JSON length as a decimal line, then the JSON
     * line, each flushed. The length counts UTF-16 chars of the string. The payload is a JSON
     * array of per-session JSON strings, so each session is encoded twice. The socket is left
     * open, and any error is logged and swallowed.
     */
    public final void sendSessions(final Socket client) {
        try {
            Gson jsonUtil = new Gson();
            ArrayList jsons = new ArrayList();
            for (Object controller : controllers) {
                jsons.add(buildSessionJson((MediaController) controller));
            }

            Message json = new Message();
            json.type = MediaMessageType.ACTIVE_SESSIONS_CHANGED.ordinal();
            json.message = jsonUtil.toJson(jsons);
            String jsonString = jsonUtil.toJson(json);

            OutputStream output = client.getOutputStream();
            OutputStreamWriter writer = new OutputStreamWriter(output, StandardCharsets.UTF_8);
            BufferedWriter bufferedWriter = ((Object) writer) instanceof BufferedWriter
                ? (BufferedWriter) (Object) writer
                : new BufferedWriter(writer, 8192);

            bufferedWriter.write(String.valueOf(jsonString.length()));
            bufferedWriter.newLine();
            bufferedWriter.flush();
            bufferedWriter.write(jsonString);
            bufferedWriter.newLine();
            bufferedWriter.flush();
            Logger.error("Json: " + jsonString, null);
        } catch (Exception e) {
            Logger.error("Failed to send current sessions: " + e.getMessage(), null);
        }
    }

    /**
     * Synchronized so two concurrent calls can't both start a handler thread. It returns without
     * work below API 29, replaces a thread that has died, and runs the subscription work itself on
     * the handler thread.
     */
    public final synchronized void subscribeSessions(final Socket client) {
        if (Build.VERSION.SDK_INT < 29) {
            Logger.error("Skipping MediaSession listener: requires Android 10+", null);
            return;
        }

        if (this.handlerThread == null || !this.handlerThread.isAlive()) {
            this.handlerThread = new HandlerThread("MediaSessionHandlerThread");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            handler = new Handler(looper);
        }

        handler.post(new CommandRunnable(this, client, 3));
    }

    /**
     * The listener is removed from the media_session service first, and binder errors there are
     * only logged while the rest of teardown continues. The release is posted before quitSafely,
     * so it still runs.
     */
    public final void unsubscribeSessions() {
        if (!this.registered) {
            return;
        }

        try {
            IBinder binder = ServiceManager.getService("media_session");
            ISessionManager sessionManager = ISessionManager.Stub.asInterface(binder);
            if (sessionManager != null) {
                sessionManager.removeSessionsListener(this);
            }
        } catch (RemoteException e) {
            Logger.error("Failed to unregister media session listener: " + e.getMessage(), null);
        } catch (Throwable t) {
            Logger.error("Unexpected error unregistering listener: " + t.getMessage(), null);
        }

        // The callbacks and controllers belong to the handler thread, so they are released there.
        handler.post(() -> {
            for (Map.Entry entry : (Set<Map.Entry>) callbacks.entrySet()) {
                MediaController.Callback callback = (MediaController.Callback) entry.getValue();
                ((MediaController) entry.getKey()).unregisterCallback(callback);
            }
            callbacks.clear();
            controllers.clear();
        });

        // The cache is cleared on the calling thread under the cache lock, possibly before the
        // posted release has run.
        synchronized (MemoryCache.instance) {
            MemoryCache.byteCache.clear();
            MemoryCache.intCache.clear();
        }
        for (Map.Entry entry : (Set<Map.Entry>) pendingArtwork.entrySet()) {
            Action loader = (Action) entry.getValue();
            loader.cancel();
        }
        pendingArtwork.clear();

        // quitSafely lets already-due messages (the release above too) finish before the looper stops.
        handlerThread.quitSafely();

        registered = false;
    }

    @Override
    public final void onActiveSessionsChanged(final List controllers) {
        Handler handler = this.handler;
        handler.post(new ActiveSessionsNotifier(this, controllers, 0));
    }

}
