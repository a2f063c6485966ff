package compat;

import android.content.ComponentName;
import android.media.session.ISessionManager;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.ServiceManager;

import app.server.TcpServer;
import dev.talbera.atvtoolsserver.CameraReceiver;
import dev.talbera.atvtoolsserver.MediaSessionListener;
import dev.talbera.atvtoolsserver.wrappers.FakeContext;
import log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Mode 3 (a = MediaSessionListener, b = Socket): registers the session listener and sends the sessions.
 * Mode 4 (a = media subcommand, b = MediaSessionListener): controlmedia / controlvolume.
 * Mode 5 (a = Socket, b = TcpServer): reads a client's command lines (or hands a camera: stream to CameraReceiver).
 */
public final class CommandRunnable implements Runnable {
    public final Object a;
    public final Object b;
    public final int mode;

    public CommandRunnable(Object a, Object b, int mode) {
        this.a = a;
        this.b = b;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3: subscribe((MediaSessionListener) a, (Socket) b); break;
            case 4: control((String) a, (MediaSessionListener) b); break;
            default: readClient((Socket) a, (TcpServer) b); break;
        }
    }

    private static void subscribe(MediaSessionListener listener, Socket client) {
        try {
            // the public API (the shell uid may use it); the hidden session service when it refuses
            final MediaSessionManager manager = FakeContext.instance.getSystemService(MediaSessionManager.class);
            final List<MediaController> active = manager.getActiveSessions(null);
            if (!listener.registered) {
                manager.addOnActiveSessionsChangedListener(listener::onActiveSessionsChanged, null, listener.handler);
                listener.registered = true;
            }
            listener.updateControllers(FakeContext.instance, active);
            if (!listener.controllers.isEmpty()) listener.sendSessions(client);
        } catch (SecurityException e) {
            final ComponentName component = new ComponentName("com.android.shell", "com.android.shell.ShellMediaListener");
            try {
                final ISessionManager sessionManager = ISessionManager.Stub.asInterface(ServiceManager.getService("media_session"));
                sessionManager.addSessionsListener(listener, component, -1);
                listener.registered = true;
                listener.fetchSessions(sessionManager, client);
            } catch (Exception e2) {
                Logger.log("media sessions not available: " + e2.getMessage(), null);
            }
        }
    }

    /** controlmedia:<token>:<bits>[:<ms>] and controlvolume:<token>:<volume>. */
    private static void control(String command, MediaSessionListener listener) {
        final String[] args = command.split(":");
        try {
            for (Object o : listener.controllers) {
                final MediaController controller = (MediaController) o;
                if (args.length < 3 || !controller.getSessionToken().toString().equals(args[1])) continue;
                if (args[0].equals("controlvolume")) {
                    controller.setVolumeTo(Integer.parseInt(args[2]), 0);
                    Logger.log("volume of " + controller.getPackageName() + " set to " + args[2], null);
                    continue;
                }
                final MediaController.TransportControls t = controller.getTransportControls();
                switch (Integer.parseInt(args[2])) {
                    case 1: t.stop(); break;
                    case 2: t.pause(); break;
                    case 4: t.play(); break;
                    case 8: t.rewind(); break;
                    case 16: t.skipToPrevious(); break;
                    case 32: t.skipToNext(); break;
                    case 64: t.fastForward(); break;
                    case 256: t.seekTo(Long.parseLong(args[3])); break;
                    default: break;
                }
                Logger.log("media " + args[2] + " sent to " + controller.getPackageName(), null);
            }
        } catch (RuntimeException e) {
            Logger.log("Bad media command: " + command, e);
        }
    }

    private static void readClient(Socket socket, TcpServer server) {
        server.mediaSockets.add(socket);
        TcpServer.Companion.getMediaListener().subscribeSessions(socket);
        try (InputStream raw = new BufferedInputStream(socket.getInputStream());
             BufferedReader in = new BufferedReader(new InputStreamReader(raw, StandardCharsets.UTF_8))) {
            if (CameraReceiver.isCamera(raw)) {
                // the phone's camera stream: binary packets after its first line, no media pushes
                server.mediaSockets.remove(socket);
                CameraReceiver.receive(raw);
                return;
            }
            String line;
            while ((line = in.readLine()) != null) {
                Logger.log("command: " + line, null);
                try {
                    TcpServer.handleCommand(line);
                } catch (Exception e) {
                    Logger.log("command failed: " + line, e);
                }
            }
        } catch (Exception e) {
            Logger.log("client read ended: " + e.getMessage(), null);
        } finally {
            server.mediaSockets.remove(socket);
            server.activeSockets.remove(socket);
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
