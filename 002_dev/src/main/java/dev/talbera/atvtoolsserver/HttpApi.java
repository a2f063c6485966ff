package dev.talbera.atvtoolsserver;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;

import app.tv.util.TvUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import content.types.CardAction;
import dev.talbera.atvtoolsserver.models.AppOpEntity;
import dev.talbera.atvtoolsserver.models.Channel;
import dev.talbera.atvtoolsserver.models.FileEntity;
import dev.talbera.atvtoolsserver.models.PackageEntity;
import dev.talbera.atvtoolsserver.models.PermissionEntity;
import dev.talbera.atvtoolsserver.models.ResponsePing;
import dev.talbera.atvtoolsserver.models.SpeedRes;
import dev.talbera.atvtoolsserver.protocol.Request;
import dev.talbera.atvtoolsserver.protocol.Response;
import dev.talbera.atvtoolsserver.wrappers.FakeContext;
import dev.talbera.atvtoolsserver.wrappers.ServiceAccess;
import log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/** The HTTP API on 15020: GET /<endpoint>?<query>, answers ResponseModel{code,message,data} or raw bytes. */
public final class HttpApi {
    private final HttpServer server;
    private final Gson gson = new Gson();

    public HttpApi(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 16);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        Logger.log("HTTP API on " + server.getAddress(), null);
    }

    public void stop() {
        server.stop(0);
    }

    private static Context ctx() {
        return FakeContext.instance;
    }

    private void handle(HttpExchange ex) throws IOException {
        final Map<String, String> params = new LinkedHashMap<>();
        final String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                final int eq = pair.indexOf('=');
                if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        final Request req = new Request(ex.getRequestURI().getPath().replaceFirst("^/", ""), params);
        Logger.log("http " + req.path + " " + params, null);
        try {
            final Object out = route(req);
            if (out instanceof byte[]) {
                send(ex, 200, "application/octet-stream", (byte[]) out);
            } else if (out instanceof String) {
                send(ex, 200, "application/json", ((String) out).getBytes(StandardCharsets.UTF_8));
            } else {
                final Response r = (Response) out;
                send(ex, r.code == 404 && !req.path.isEmpty() && isRaw(req.path) ? 404 : 200, "application/json",
                        gson.toJson(r).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            Logger.log("http " + req.path + " failed", e);
            send(ex, 200, "application/json", gson.toJson(new Response(500, String.valueOf(e.getMessage()), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean isRaw(String path) {
        return path.equals("icon") || path.equals("screenshot") || path.equals("program_poster") || path.equals("artwork") || path.equals("files");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Response ok(Object data) {
        return new Response(200, "success", data == null ? null : data instanceof String ? (String) data : gson.toJson(data));
    }

    private static Response fail(int code, String message) {
        return new Response(code, message, null);
    }

    private Object route(Request r) throws Exception {
        final PackageManager pm = ctx().getPackageManager();
        switch (r.path) {
            case "ping": return ping();
            case "app": {
                final PackageEntity p = packageEntity(pm, r.get("packageName"));
                return p == null ? fail(404, "package not found") : ok(p);
            }
            case "apps": {
                final List<PackageEntity> list = new ArrayList<>();
                for (PackageInfo info : pm.getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES)) {
                    list.add(packageEntity(pm, info.packageName));
                }
                return ok(list);
            }
            case "runningApps": {
                final List<PackageEntity> list = new ArrayList<>();
                final List<ActivityManager.RunningAppProcessInfo> procs = ctx().getSystemService(ActivityManager.class).getRunningAppProcesses();
                if (procs != null) for (ActivityManager.RunningAppProcessInfo p : procs) {
                    final PackageEntity e = packageEntity(pm, p.pkgList != null && p.pkgList.length > 0 ? p.pkgList[0] : p.processName);
                    if (e != null) list.add(e);
                }
                return ok(list);
            }
            case "icon": {
                final Bitmap b = TvUtils.getAppIconBitmap(ctx(), r.get("packageName"));
                return b == null ? fail(404, "no icon") : png(b);
            }
            case "channels": {
                final ArrayList<Channel> channels = TvUtils.queryChannels(ctx());
                channels.add(0, new Channel("channel:@watch_next", CardAction.WATCH_NEXT, -1L, "Watch Next", null, "", "", TvUtils.queryWatchNext(ctx())));
                return ok(channels);
            }
            case "files": return files(r.getInt("type", 0), r.get("path"));
            case "keyevent": {
                final int key = r.getInt("keycode", 0), action = r.getInt("action", -1);
                final long now = SystemClock.uptimeMillis();
                boolean done = true;
                if (action != KeyEvent.ACTION_UP) done = Injector.inject(new KeyEvent(now, now, 0, key, 0, 0, -1, 0, 8, 0x101), 2);
                if (action != KeyEvent.ACTION_DOWN) done &= Injector.inject(new KeyEvent(now, now, 1, key, 0, 0, -1, 0, 8, 0x101), 2);
                return done ? ok(null) : fail(500, "key not injected");
            }
            case "permissions": return permissions(pm, r);
            case "appops": return appOps(pm, r.get("packageName"));
            case "text": {
                final String input = r.get("input");
                if (input == null) return fail(400, "no input");
                Server.pasteText(input, "1".equals(r.get("assist")));
                return ok(null);
            }
            case "getText": return ok(Server.clipText());
            case "intent": {
                Service.launchIntent(ctx(), Intent.parseUri(r.get("uri"), 0));
                return ok(null);
            }
            case "dream": {
                try {
                    final Object dm = ServiceAccess.getInterface("dreams", "android.service.dreams.IDreamManager");
                    dm.getClass().getMethod("dream").invoke(dm);
                    return ok(null);
                } catch (Throwable t) {
                    return fail(500, "dream service not available");
                }
            }
            case "speed": return ok(speed());
            case "deviceState": return deviceState(r);
            case "screenshot": {
                final Bitmap shot = Screenshots.capture();
                if (shot == null) return fail(404, "screen capture not available");
                TvUtils.saveBitmap("screenshot", shot);
                return png(shot);
            }
            case "program_poster": {
                try (InputStream in = ctx().getContentResolver().openInputStream(Uri.parse(r.get("uri")))) {
                    return readAll(in);
                } catch (Exception e) {
                    return fail(404, "no poster");
                }
            }
            case "artwork": {
                final byte[] art = MemoryCache.instance.getBytes(r.get("sessionId"));
                return art == null ? fail(404, "no artwork") : art;
            }
            case "touch": {
                final float x = Float.parseFloat(r.get("x")), y = Float.parseFloat(r.get("y"));
                Injector.injectMotion(new SwipeEventData(0, 0, 0, 0, 0, 0, 0, 4098, 1, 0, 0f, x, y, 0f, 0f, 0f, 0f));
                Injector.injectMotion(new SwipeEventData(1, 0, 0, 0, 0, 0, 0, 4098, 1, 0, 0f, x, y, 0f, 0f, 0f, 0f));
                return ok(null);
            }
            case "task": {
                if (r.get("sendBinder") != null) {
                    ctx().sendBroadcast(new Intent("dev.talbera.atvtoolsserver.SEND_BINDER").setPackage("dev.talbera.atvtoolsserver"));
                }
                return ok(null);
            }
            default: return fail(404, "unknown endpoint " + r.path);
        }
    }

    private String ping() {
        final ResponsePing p = new ResponsePing();
        p.code = 200;
        p.msg = "pong";
        p.version = 1;
        p.deviceName = Build.MODEL;
        p.externalStoragePath = System.getProperty("tv.root") != null ? "/sdcard" : Environment.getExternalStorageDirectory().getAbsolutePath();
        p.wifiMac = TvUtils.getMacAddress("wlan0");
        p.ethMac = TvUtils.getMacAddress("eth0");
        return p.toString();
    }

    static PackageEntity packageEntity(PackageManager pm, String name) {
        try {
            final PackageInfo info = pm.getPackageInfo(name, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            final ApplicationInfo ai = info.applicationInfo;
            final PackageEntity e = new PackageEntity();
            e.packageName = name;
            e.label = ai != null ? String.valueOf(ai.loadLabel(pm)) : name;
            e.versionName = info.versionName;
            e.versionCode = (int) info.getLongVersionCode();
            e.isEnabled = ai == null || ai.enabled;
            e.isSystem = TvUtils.isSystemApp(pm, name);
            e.isUninstalled = ai != null && (ai.flags & ApplicationInfo.FLAG_INSTALLED) == 0;
            e.isVisibleInLauncher = TvUtils.hasLauncherActivity(FakeContext.instance, name);
            e.launchPoint = TvUtils.getLaunchActivityClassName(FakeContext.instance, name);
            e.firstInstallTime = info.firstInstallTime;
            e.lastUpdateTime = info.lastUpdateTime;
            if (ai != null && ai.sourceDir != null) e.appSize = Server.deviceFile(ai.sourceDir).length();
            return e;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    private Object files(int type, String path) throws IOException {
        if (path == null) path = "/sdcard";
        final File f = Server.deviceFile(path);
        if (type == 2) {
            return f.isFile() ? Files.readAllBytes(f.toPath()) : fail(404, "no such file");
        }
        if (type == 3) {
            return f.mkdirs() ? ok(null) : fail(500, "could not create folder " + path);
        }
        final File[] children = f.listFiles();
        if (children == null) return fail(404, "not a readable folder: " + path);
        final List<FileEntity> list = new ArrayList<>();
        final String base = path.endsWith("/") ? path : path + "/";
        for (File c : children) {
            final FileEntity e = new FileEntity(base + c.getName(), type);
            e.fileName = c.getName();
            e.parentPath = base;
            e.isDirectory = c.isDirectory();
            e.isFile = c.isFile();
            e.isReadable = c.canRead();
            e.isWriteable = c.canWrite();
            e.isExecutable = c.canExecute();
            e.length = (int) c.length();
            e.updateTime = c.lastModified();
            list.add(e);
        }
        return ok(list);
    }

    private Response permissions(PackageManager pm, Request r) throws Exception {
        final String pkg = r.get("packageName"), perm = r.get("permission");
        final int type = r.getInt("type", 0);
        if (perm != null) {
            // type 1 grant, else revoke: hidden PackageManager calls (shell uid on a device)
            final String method = type == 1 ? "grantRuntimePermission" : "revokeRuntimePermission";
            try {
                pm.getClass().getMethod(method, String.class, String.class, android.os.UserHandle.class)
                        .invoke(pm, pkg, perm, android.os.Process.myUserHandle());
                return ok(null);
            } catch (Throwable t) {
                return fail(500, method + " failed");
            }
        }
        final PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
        final List<PermissionEntity> list = new ArrayList<>();
        if (info.requestedPermissions != null) for (int i = 0; i < info.requestedPermissions.length; i++) {
            final String name = info.requestedPermissions[i];
            final boolean granted = info.requestedPermissionsFlags != null
                    && (info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
            PermissionInfo pi = null;
            try {
                pi = pm.getPermissionInfo(name, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            final boolean dangerous = pi != null && pi.getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
            list.add(new PermissionEntity(name, pi == null ? null : String.valueOf(pi.loadDescription(pm)),
                    pi == null ? "unknown" : TvUtils.getProtectionLevelName(pi), pkg, pi == null ? null : pi.group,
                    dangerous, dangerous, granted));
        }
        return ok(list);
    }

    private Response appOps(PackageManager pm, String pkg) throws Exception {
        final PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
        final AppOpsManager ops = ctx().getSystemService(AppOpsManager.class);
        final List<AppOpEntity> list = new ArrayList<>();
        if (info.requestedPermissions != null) for (String perm : info.requestedPermissions) {
            final String op = AppOpsManager.permissionToOp(perm);
            if (op == null) continue;
            final int uid = info.applicationInfo != null ? info.applicationInfo.uid : 0;
            final boolean allowed = ops.unsafeCheckOpNoThrow(op, uid, pkg) == AppOpsManager.MODE_ALLOWED;
            list.add(new AppOpEntity(op, perm, null, null, pkg, null, false, allowed));
        }
        return ok(list);
    }

    private static SpeedRes speed() throws InterruptedException {
        final long rx = TrafficStats.getTotalRxBytes(), tx = TrafficStats.getTotalTxBytes();
        Thread.sleep(500);
        return new SpeedRes(rate(TrafficStats.getTotalRxBytes() - rx), rate(TrafficStats.getTotalTxBytes() - tx));
    }

    private static String rate(long bytesPerHalfSecond) {
        return String.format(java.util.Locale.ROOT, "%.1f KB/s", Math.max(0, bytesPerHalfSecond) * 2 / 1024.0);
    }

    private Response deviceState(Request r) {
        final Context c = ctx();
        final String action = r.get("action");
        if (action != null) {
            switch (action) {
                case "toggleRotation": {
                    final int auto = Settings.System.getInt(c.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                    Settings.System.putInt(c.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, auto == 0 ? 1 : 0);
                    break;
                }
                case "setRotation":
                    Settings.System.putInt(c.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                    Settings.System.putInt(c.getContentResolver(), Settings.System.USER_ROTATION, r.getInt("rotation", 0));
                    break;
                case "setFakePower":
                    Server.fakeScreenOn = "on".equals(r.get("state"));
                    break;
                case "togglePowerKey": {
                    final long now = SystemClock.uptimeMillis();
                    Injector.inject(new KeyEvent(now, now, 0, KeyEvent.KEYCODE_POWER, 0), 2);
                    Injector.inject(new KeyEvent(now, now, 1, KeyEvent.KEYCODE_POWER, 0), 2);
                    break;
                }
                default:
                    return fail(400, "unknown action " + action);
            }
            Server.pushDeviceState();
        }
        return ok(Server.deviceInfo());
    }

    private static byte[] png(Bitmap b) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
