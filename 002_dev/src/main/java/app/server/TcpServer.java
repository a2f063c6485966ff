package app.server;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import dev.talbera.atvtoolsserver.Injector;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.CharsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

import compat.CommandRunnable;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import dev.talbera.atvtoolsserver.AppState;
import dev.talbera.atvtoolsserver.GlobalState;
import dev.talbera.atvtoolsserver.MediaSessionListener;
import dev.talbera.atvtoolsserver.OverlayAction;
import dev.talbera.atvtoolsserver.Server;
import dev.talbera.atvtoolsserver.StreamSettings;

import display.AcceptLoop;

import kotlin.jvm.functions.Function2;

import log.Logger;

import kotlin.text.Charsets;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TcpServer {

    public static volatile TcpServer instance;
    public static volatile MediaSessionListener activeService;

    public int port;

    public ServerSocket serverSocket;

    public final AtomicBoolean running;

    public final ArrayList<Thread> threads;

    public final Set<Socket> activeSockets;

    public final Set<Socket> mediaSockets;

    public final void startClientHandler(final Socket socket) {
        final Thread clientThread = new Thread(new CommandRunnable(socket, this, 5), "TCP-Client-Handler");
        clientThread.start();
        synchronized (threads) {
            for (final Iterator<Thread> it = threads.iterator(); it.hasNext(); ) {
                if (!it.next().isAlive()) {
                    it.remove();
                }
            }
            threads.add(clientThread);
        }
    }

    public TcpServer(int port) {
        running = new AtomicBoolean(false);
        threads = new ArrayList<>();
        activeSockets = Collections.synchronizedSet(new LinkedHashSet<>());
        mediaSockets = Collections.synchronizedSet(new LinkedHashSet<>());
        this.port = port;
    }

    public final void sendToMediaSockets(final String json) {
        synchronized (mediaSockets) {
            for (final Socket socket : mediaSockets) {
                try {
                    final BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), Charsets.UTF_8), 8192);

                    // Length line first, then the payload
                    writer.write(String.valueOf(json.length()));
                    writer.newLine();
                    writer.flush();

                    writer.write(json);
                    writer.newLine();
                    writer.flush();
                    Logger.log("Json: " + json, null);
                } catch (final Exception e) {
                    Logger.log("Error sending command to media: " + e.getMessage(), e);
                }
            }
        }
    }

    public static void handleCommand(final String inputLine) {
        if (inputLine.length() == 0) {
            return;
        }

        final IntProgression range = new IntRange(0, inputLine.length() - 1);

        if (!(range instanceof Collection) || !((Collection<?>) range).isEmpty()) {
            final Iterator iterator = range.iterator();
            char c;
            // Blank lines are ignored
            do {
                if (!((IntIterator) iterator).hasNext()) {
                    return;
                }
                c = inputLine.charAt(((IntIterator) iterator).nextInt());
            } while (Character.isWhitespace(c) || Character.isSpaceChar(c));

            if (Intrinsics.areEqual(inputLine, "ping")) {
                return;
            }

            final Character requestType = inputLine.length() == 0 ? null : inputLine.charAt(0);

            if (requestType != null) {
                final char code = requestType;
                final int length = inputLine.length();
                String value = inputLine.substring(1 <= length ? 1 : length);

                if (code == '0') {
                    BuildersKt.launch(GlobalState.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KeyEventCoroutine(value, true, null));
                } else if (code == '1') {
                    CharsKt.checkRadix(10);
                    Integer keyCode = null;
                    final int length2 = value.length();
                    parse:
                    {
                        if (length2 != 0) {
                            final char first = value.charAt(0);
                            int i = 1;
                            int limit = -Integer.MAX_VALUE;
                            boolean negative;
                            if (first < '0') {
                                if (length2 == 1) {
                                    break parse;
                                }
                                if (first == '-') {
                                    limit = Integer.MIN_VALUE;
                                    negative = true;
                                } else {
                                    if (first != '+') {
                                        break parse;
                                    }
                                    negative = false;
                                }
                            } else {
                                i = 0;
                                negative = false;
                            }
                            // Integer.MIN_VALUE / 36, narrowed to limit / 10 when first reached
                            int multmin = -59652323;
                            int n = 0;
                            while (true) {
                                if (i >= length2) {
                                    keyCode = negative ? Integer.valueOf(n) : Integer.valueOf(-n);
                                    break;
                                }
                                final int digit = Character.digit((int) value.charAt(i), 10);
                                if (digit < 0) {
                                    break;
                                }
                                if (n < multmin) {
                                    if (multmin != -59652323) {
                                        break;
                                    }
                                    multmin = limit / 10;
                                    if (n < multmin) {
                                        break;
                                    }
                                }
                                final int shifted = n * 10;
                                if (shifted < limit + digit) {
                                    break;
                                }
                                n = shifted - digit;
                                i++;
                            }
                        }
                    }

                    if (keyCode != null) {
                        final int intValue = keyCode.intValue();
                        final long uptimeMillis = SystemClock.uptimeMillis();
                        // Key down, then key up if the down event was injected
                        if (Injector.inject(new KeyEvent(uptimeMillis, uptimeMillis, 0, intValue, 0, 0, -1, 0, 8, 769), 2)) {
                            Injector.inject(new KeyEvent(uptimeMillis, SystemClock.uptimeMillis(), 1, intValue, 0, 0, -1, 0, 8, 769), 2);
                        }
                    }
                } else if (code == '2') {
                    final MediaSessionListener listener = Companion.getMediaListener();
                    final Handler handler = listener.handler;
                    if (handler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("handler");
                        throw null;
                    }
                    handler.post(new CommandRunnable(value, listener, 4));
                } else if (code == '3') {
                    BuildersKt.launch(GlobalState.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KeyEventCoroutine(value, false, null));
                } else if (code == '4') {
                    Server.pasteText(value, false);
                } else if (code == '5') {
                    BuildersKt.launch(GlobalState.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SwipeCommand(value, true, null));
                } else if (code == '6') {
                    BuildersKt.launch(GlobalState.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SwipeCommand(value, false, null));
                } else if (code == '7') {
                    final Character character = value.length() == 0 ? null : value.charAt(0);
                    CoroutineScope globalScope;
                    Function2 operation;

                    if (character != null && character == '0') {
                        final WeakReference appRef = AppState.appRef;
                        Injector.appState().hideOverlay();
                        globalScope = GlobalState.scope;
                        operation = new HideTouchIndicator(null);
                    } else if (character != null && character == '1') {
                        final WeakReference appRef = AppState.appRef;
                        final AppState state = Injector.appState();

                        if (!AppState.showing.compareAndSet(false, true)) {
                            return;
                        }
                        final boolean pending = state.pending.get();

                        final Handler handler2 = state.handler;

                        if (pending) {
                            if (handler2 != null) {
                                handler2.post(new OverlayAction(state, 4));
                            }
                            return;
                        }
                        if (handler2 != null) {
                            handler2.post(new OverlayAction(state, 3));
                        }
                        return;
                    } else if (character != null && character == '2') {
                        globalScope = GlobalState.scope;
                        operation = new HideCursor(null);
                    } else if (character != null && character == '3') {
                        globalScope = GlobalState.scope;
                        operation = new ShowCursor(null);
                    } else if (character != null && character == '4') {
                        // the app's surface changed: attach the cursor overlay again
                        final AppState state = Injector.appState();
                        if (state.handler != null) {
                            state.handler.post(new OverlayAction(state, 5));
                        }
                        return;
                    } else {
                        final String message = "Unknown cursor command: " + value;

                        if (Logger.isEnabled(4)) {
                            Log.w("Server", message, null);
                            Logger.out.print("[server] WARN: " + message + "\n");
                        }
                        return;
                    }
                    BuildersKt.launch(globalScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, operation);
                } else if (code == '8') {
                    Injector.gamepad(value);
                } else if (code == '9') {
                    StreamSettings.apply(value);
                } else if (code == 'R') {
                    Server.pushDeviceState();
                } else {
                    Logger.log("Unknown command: " + code, null);
                }
            }
        }
    }


    public final void start() {
        this.running.set(true);

        try {
            this.serverSocket = new ServerSocket(this.port);
        } catch (final Exception e) {
            Logger.log("Failed to start server on port " + this.port + ": " + e.getMessage(), e);
            return;
        }

        final Thread thread = new Thread(new AcceptLoop(4, this), "TCP-Server-Acceptor");

        thread.start();
        synchronized (this.threads) {
            this.threads.add(thread);
        }
    }


    public final void stop() {
        this.running.set(false);

        final Set<Socket> activeSockets = this.activeSockets;

        synchronized (activeSockets) {
            for (final Socket s : this.activeSockets) {
                try {
                    s.close();
                } catch (final Throwable ignored) {
                }
            }
            this.activeSockets.clear();
        }

        try {
            final ServerSocket socket = this.serverSocket;
            if (socket != null) {
                socket.close();
            }
        } catch (final Throwable ignore) {
        }

        synchronized (this.threads) {
            for (final Thread t : this.threads) {
                try {
                    t.interrupt();
                } catch (final Throwable ignore) {
                }
            }
        }

        instance = null;
    }


    public final synchronized void setPort(final int port) {
        if (port == this.port) {
            return;
        } else {
            final boolean shared = instance == this;
            this.stop();
            this.port = port;
            this.start();
            if (shared) {
                instance = this;
            }
            final ServerSocket serverSocket = this.serverSocket;

            if (serverSocket != null && serverSocket.isBound() == true) {

                return;
            }
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** The running server on this port, started on first use. */
        public synchronized TcpServer getInstance(final int port) {
            if (instance == null) {
                instance = new TcpServer(port);
                instance.start();
            }
            return instance;
        }

        public synchronized MediaSessionListener getMediaListener() {
            if (activeService == null) {
                activeService = new MediaSessionListener();
            }
            return activeService;
        }
    }
}
