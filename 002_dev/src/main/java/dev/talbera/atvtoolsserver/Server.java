package dev.talbera.atvtoolsserver;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import android.hardware.input.InputManager;

import app.server.TcpServer;
import app.tv.util.InputManagerWrapper;
import app.tv.util.TvUtils;
import com.google.gson.Gson;
import dev.talbera.atvtoolsserver.models.Message;
import dev.talbera.atvtoolsserver.wrappers.FakeContext;
import log.Logger;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shell server's main class: TcpServer (commands, 19002), the HTTP API (15020) and the mirroring
 * streams (19003/19004), on loopback. Ports: -Dserver.tcpPort, .httpPort, .videoPort, .audioPort.
 * -Dtv.root=DIR: the folder that stands for the TV's storage (device paths are mapped into it).
 */
public final class Server {
    /** Power state set by deviceState?action=setFakePower (the screen as the app is told). */
    public static volatile boolean fakeScreenOn = true;
    private static HttpApi http;

    public static int tcpPort() {
        return Integer.getInteger("server.tcpPort", 19002);
    }

    public static int port(String name, int fallback) {
        return Integer.getInteger("server." + name + "Port", fallback);
    }

    /** app_process entry point on a device. */
    public static void main(String[] args) throws Exception {
        if (Looper.getMainLooper() == null) Looper.prepareMainLooper();
        start(TvUtils.createSystemContext());
        Looper.loop();
    }

    public static synchronized void start(Context context) throws Exception {
        FakeContext.instance = new FakeContext(context);
        Injector.inputManager = new InputManagerWrapper(context.getSystemService(InputManager.class));
        TcpServer.Companion.getInstance(tcpPort());
        http = new HttpApi(port("http", 15020));
        MirrorStreams.start(port("video", 19003), port("audio", 19004));
        final ClipboardManager clipboard = FakeContext.instance.getSystemService(ClipboardManager.class);
        clipboard.addPrimaryClipChangedListener(() -> push("clipboard", clipText()));
        Logger.log("server started: tcp " + tcpPort() + ", http " + port("http", 15020) + ", video "
                + port("video", 19003) + ", audio " + port("audio", 19004), null);
    }

    public static synchronized void stop() {
        push("server_restart", "");
        final TcpServer tcp = TcpServer.instance;
        if (tcp != null) tcp.stop();
        if (http != null) http.stop();
        MirrorStreams.stop();
        final MediaSessionListener media = TcpServer.activeService;
        if (media != null && media.handlerThread != null) media.handlerThread.quitSafely();
        TcpServer.activeService = null;
        Logger.log("server stopped", null);
    }

    /** Command 4 and /text: the text goes to the TV's clipboard and to the input method, which types it in. */
    public static void pasteText(String text, boolean search) {
        final Context ctx = FakeContext.instance;
        ctx.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("atvtools", text));
        ctx.sendBroadcast(new Intent("dev.talbera.atvtoolsserver.inputmethod.ACTION_INPUT_" + (search ? "TEXT_SEARCH" : "TEXT"))
                .setPackage("dev.talbera.atvtoolsserver").putExtra("text", text));
        Logger.log("text pasted: " + text, null);
    }

    public static String clipText() {
        final ClipData clip = FakeContext.instance.getSystemService(ClipboardManager.class).getPrimaryClip();
        return clip == null || clip.getItemCount() == 0 ? "" : String.valueOf(clip.getItemAt(0).coerceToText(FakeContext.instance));
    }

    /** DeviceInfo as the app reads it: screenOn, fakeScreenOn, width, height, rotation, sdk. */
    public static Map<String, Object> deviceInfo() {
        final Context ctx = FakeContext.instance;
        final DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        final Map<String, Object> m = new LinkedHashMap<>();
        m.put("screenOn", ctx.getSystemService(PowerManager.class).isInteractive());
        m.put("fakeScreenOn", fakeScreenOn);
        m.put("width", dm.widthPixels);
        m.put("height", dm.heightPixels);
        m.put("rotation", Settings.System.getInt(ctx.getContentResolver(), Settings.System.USER_ROTATION, 0));
        m.put("sdk", Build.VERSION.SDK_INT);
        return m;
    }

    /** Command R: the device state again. */
    public static void pushDeviceState() {
        push("deviceState", new Gson().toJson(deviceInfo()));
    }

    public static void push(String type, String message) {
        final TcpServer tcp = TcpServer.instance;
        if (tcp != null) tcp.sendToMediaSockets(new Gson().toJson(new Message(type, message)));
    }

    /** A device path in the TV's storage folder (-Dtv.root); /sdcard and /storage/self/primary are /storage/emulated/0. */
    public static File deviceFile(String path) {
        final String root = System.getProperty("tv.root");
        if (root == null || root.isEmpty()) return new File(path);
        String p = path;
        for (String alias : new String[]{"/sdcard", "/storage/self/primary"}) {
            if (p.equals(alias) || p.startsWith(alias + "/")) p = "/storage/emulated/0" + p.substring(alias.length());
        }
        return new File(root, p);
    }
}
