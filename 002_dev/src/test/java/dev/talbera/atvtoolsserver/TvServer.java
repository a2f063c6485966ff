package dev.talbera.atvtoolsserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ApplicationPackageManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.PlaybackInfoBuilder;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowPackageManager;
import android.hardware.input.InputManagerGlobal;
import android.view.InputEvent;
import android.view.MotionEvent;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.xmlpull.v1.XmlPullParser;

import stubs.server.StandInSources;

/** Starts the server under Robolectric as the TV would run it (shared by Serve and the tests). */
public final class TvServer {
    public static final String[] PORTS = {"tcp", "http", "video", "audio", "service"};

    /** freePorts: every port a free one (tests); else the defaults or -Dserver.<name>Port. */
    public static void start(boolean freePorts) throws Exception {
        if (freePorts) {
            for (String name : PORTS) {
                try (ServerSocket s = new ServerSocket(0)) {
                    System.setProperty("server." + name + "Port", String.valueOf(s.getLocalPort()));
                }
            }
        }
        final Application app = RuntimeEnvironment.getApplication();
        registerPackages();
        StandInSources.install();
        stubs.server.TvProvider.install();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "dev.talbera.atvtoolsserver/dev.talbera.atvtoolsserver.NotificationListenerService");
        Server.start(app);
    }

    public static int port(String name) {
        return Integer.getInteger("server." + name + "Port");
    }

    /**
     * The TV stand-in's installed packages (<tv.root>/.tvstate/packages.txt: package, label, versionName,
     * versionCode, apkPath, enabled, launch activity, requested permissions) go into Robolectric's PackageManager, the
     * launch activity as the TV's launcher finds it (MAIN, LEANBACK_LAUNCHER), the permissions granted as grants.txt says.
     */
    public static List<String> registerPackages() throws Exception {
        final List<String> names = new ArrayList<>();
        final String root = System.getProperty("tv.root");
        if (root == null) return names;
        final File f = new File(root, ".tvstate/packages.txt");
        if (!f.isFile()) return names;
        final List<String> grants = grants();
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            final String[] c = line.split("\t");
            // the server's own package is Robolectric's, from its manifest (with the permissions it requests)
            if (c.length < 6 || c[0].equals(RuntimeEnvironment.getApplication().getPackageName())) continue;
            final PackageInfo p = new PackageInfo();
            p.packageName = c[0];
            p.versionName = c[2];
            p.setLongVersionCode(Long.parseLong(c[3]));
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = c[0];
            p.applicationInfo.nonLocalizedLabel = c[1];
            p.applicationInfo.sourceDir = c[4];
            p.applicationInfo.enabled = c[5].equals("1");
            p.applicationInfo.flags |= ApplicationInfo.FLAG_INSTALLED;
            if (c[4].matches("/(system|product|vendor)/.*")) p.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
            if (c.length > 7 && !c[7].isEmpty()) requestPermissions(p, c[7].split(","), grants);
            final ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            pm.installPackage(p);
            if (c.length > 6 && !c[6].isEmpty()) {
                final ComponentName launch = new ComponentName(c[0], c[6]);
                pm.addActivityIfNotPresent(launch);
                pm.clearIntentFilterForActivity(launch);
                final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
                pm.addIntentFilterForActivity(launch, filter);
            }
            names.add(c[0]);
        }
        return names;
    }

    /**
     * A package requests these permissions: each known to the PackageManager as the TV's framework defines it (its
     * AndroidManifest.xml: protection level, group, description), granted when grants.txt lists it or, of normal
     * protection, at install.
     */
    private static void requestPermissions(PackageInfo p, String[] names, List<String> grants) throws Exception {
        final ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        p.requestedPermissions = names;
        p.requestedPermissionsFlags = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            final PermissionInfo pi = platform().get(names[i]);
            if (pi != null) pm.addPermissionInfo(pi);
            if (grants.contains(p.packageName + "\t" + names[i]) || installTime(names[i]))
                p.requestedPermissionsFlags[i] = PackageInfo.REQUESTED_PERMISSION_GRANTED;
        }
    }

    private static final Map<String, PermissionInfo> platform = new HashMap<>();

    /** The permissions the TV's framework defines, from its AndroidManifest.xml (read once). */
    private static synchronized Map<String, PermissionInfo> platform() throws Exception {
        if (!platform.isEmpty()) return platform;
        final String ns = "http://schemas.android.com/apk/res/android";
        try (XmlResourceParser x = AssetManager.getSystem().openXmlResourceParser("AndroidManifest.xml")) {
            for (int e = x.next(); e != XmlPullParser.END_DOCUMENT; e = x.next()) {
                if (e != XmlPullParser.START_TAG || !x.getName().equals("permission")) continue;
                final PermissionInfo pi = new PermissionInfo();
                pi.name = x.getAttributeValue(ns, "name");
                pi.packageName = "android";
                pi.protectionLevel = x.getAttributeIntValue(ns, "protectionLevel", PermissionInfo.PROTECTION_NORMAL);
                pi.group = x.getAttributeValue(ns, "permissionGroup");
                final int desc = x.getAttributeResourceValue(ns, "description", 0);
                if (desc != 0) pi.nonLocalizedDescription = Resources.getSystem().getText(desc);
                platform.put(pi.name, pi);
            }
        }
        return platform;
    }

    /** A permission of normal protection: granted at install, not by pm grant. */
    private static boolean installTime(String name) throws Exception {
        final PermissionInfo pi = platform().get(name);
        return pi != null && pi.getProtection() == PermissionInfo.PROTECTION_NORMAL;
    }

    /** A file of the TV stand-in's state folder, <tv.root>/.tvstate/<name>. */
    private static File stateFile(String name) {
        return new File(String.valueOf(System.getProperty("tv.root")), ".tvstate/" + name);
    }

    /** Replaces a state file's lines at once: a new file moved over it, so the stand-in's tools never read half of it. */
    private static void writeState(String name, List<String> lines) throws java.io.IOException {
        final java.nio.file.Path f = stateFile(name).toPath(), tmp = f.resolveSibling(name + ".server");
        Files.write(tmp, lines, StandardCharsets.UTF_8);
        Files.move(tmp, f, java.nio.file.StandardCopyOption.REPLACE_EXISTING, java.nio.file.StandardCopyOption.ATOMIC_MOVE);
    }

    private static List<String> grants() throws java.io.IOException {
        final File f = stateFile("grants.txt");
        return f.isFile() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8) : List.of();
    }

    private static long packagesRead;
    private static List<String> registered = new ArrayList<>();

    /**
     * The TV stand-in's packages as its `pm` changes them (install, uninstall, enable, disable): registered again
     * when packages.txt changes, and a package gone from it is gone from Robolectric's PackageManager.
     */
    public static void followPackages() {
        final File f = stateFile("packages.txt");
        if (f.lastModified() == packagesRead) return;
        packagesRead = f.lastModified();
        try {
            final List<String> gone = registered;
            registered = registerPackages();
            gone.removeAll(registered);
            for (String name : gone) shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(name);
        } catch (Exception e) {
            packagesRead = 0;
        }
    }

    private static long grantsRead;

    /**
     * The TV stand-in's runtime grants (<tv.root>/.tvstate/grants.txt, package TAB permission a line, written by its
     * `pm grant` / `pm revoke`) as Robolectric's PackageManager holds them: a requested permission is granted while
     * listed; read again when the file changes.
     */
    public static void followGrants() {
        final File f = stateFile("grants.txt");
        if (f.lastModified() == grantsRead) return;
        grantsRead = f.lastModified();
        try {
            final List<String> granted = grants();
            final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            following.set(true); // what grants.txt says is not written back to it
            for (PackageInfo p : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
                if (p.requestedPermissions != null) for (String perm : p.requestedPermissions) {
                    if (installTime(perm)) continue;
                    if (granted.contains(p.packageName + "\t" + perm)) pm.grantRuntimePermission(p.packageName, perm, Process.myUserHandle());
                    else pm.revokeRuntimePermission(p.packageName, perm, Process.myUserHandle());
                }
            }
        } catch (Exception e) {
            grantsRead = 0;
        } finally {
            following.set(false);
        }
    }

    private static final ThreadLocal<Boolean> following = ThreadLocal.withInitial(() -> false);

    /**
     * The server's grants and revokes (HttpApi's permissions call, PackageManager's hidden grant/revokeRuntimePermission)
     * land in the TV's grants.txt, as the stand-in's `pm grant` / `pm revoke` do.
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class GrantsFilePackageManager extends ShadowApplicationPackageManager {
        @Implementation
        protected void grantRuntimePermission(String pkg, String perm, UserHandle user) {
            super.grantRuntimePermission(pkg, perm, user);
            writeGrant(pkg + "\t" + perm, true);
        }

        @Implementation
        protected void revokeRuntimePermission(String pkg, String perm, UserHandle user) {
            super.revokeRuntimePermission(pkg, perm, user);
            writeGrant(pkg + "\t" + perm, false);
        }

        private static synchronized void writeGrant(String line, boolean granted) {
            if (System.getProperty("tv.root") == null || following.get()) return;
            try {
                final List<String> lines = new ArrayList<>(grants());
                if (lines.contains(line) == granted) return;
                if (granted) lines.add(line);
                else lines.remove(line);
                writeState("grants.txt", lines);
            } catch (java.io.IOException e) {
                throw new SecurityException("grants.txt: " + e);
            }
        }
    }

    private static long appOpsRead;

    /**
     * The TV stand-in's app-op modes (<tv.root>/.tvstate/appops.txt, "package op mode" lines written by its `appops set`)
     * as Robolectric's AppOpsManager holds them, so the server's /appops answers what `appops set` chose; read again
     * when the file changes.
     */
    public static void followAppOps() {
        final File f = stateFile("appops.txt");
        if (f.lastModified() == appOpsRead) return;
        appOpsRead = f.lastModified();
        try {
            final Application app = RuntimeEnvironment.getApplication();
            final List<String> modes = List.of("allow", "ignore", "deny", "default", "foreground"); // MODE_ALLOWED...MODE_FOREGROUND
            for (String line : f.isFile() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8) : List.<String>of()) {
                final String[] c = line.trim().split("\\s+");
                if (c.length < 3 || !modes.contains(c[2])) continue;
                final int uid = app.getPackageManager().getPackageInfo(c[0], 0).applicationInfo.uid;
                shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(c[1], uid, c[0], modes.indexOf(c[2]));
            }
        } catch (Exception e) {
            appOpsRead = 0;
        }
    }

    /**
     * The activities the server starts (a channel's app link, a program: /intent) as the TV starts them: each printed,
     * and one of a TV package (packages.txt) put last in <tv.root>/.tvstate/running.txt (the foreground app), as the
     * stand-in's `am start` does.
     */
    public static void followStartedActivities() {
        final Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            final android.content.pm.ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
            log.Logger.log("start activity " + intent + (found == null ? "" : " -> " + found.activityInfo.packageName + "/" + found.activityInfo.name), null);
            final File packages = stateFile("packages.txt");
            if (found == null || !packages.isFile()) continue;
            final String pkg = found.activityInfo.packageName;
            try {
                if (Files.readAllLines(packages.toPath()).stream().noneMatch(l -> l.startsWith(pkg + "\t"))) continue;
                final File running = stateFile("running.txt");
                final List<String> lines = new ArrayList<>();
                if (running.isFile()) for (String l : Files.readAllLines(running.toPath())) if (!l.startsWith(pkg + "\t")) lines.add(l);
                lines.add(pkg + "\t" + pkg + "/" + found.activityInfo.name);
                writeState("running.txt", lines);
            } catch (java.io.IOException e) {
                log.Logger.log("running.txt not written", e);
            }
        }
    }

    /** A TV app playing something: a media session the server can list, played on the TV itself (volume 10 of 15 steps). */
    public static MediaController playingSession(String title) {
        final Application app = RuntimeEnvironment.getApplication();
        final MediaController controller = new MediaSession(app, "player").getController();
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 180_000).build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 1000, 1f)
                .setActions(PlaybackState.ACTION_PLAY_PAUSE).build());
        shadowOf(controller).setPlaybackInfo(VolumeRecordingController.localVolume(15, 10));
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        return controller;
    }

    /** The TV takes injected input events (Robolectric's input manager turns them down); the last motion events are kept. */
    @Implements(value = InputManagerGlobal.class, isInAndroidSdk = false)
    public static class AcceptingInputManager extends ShadowInputManagerGlobal {
        public static final List<MotionEvent> motions = new CopyOnWriteArrayList<>();

        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode) {
            if (event instanceof MotionEvent) motions.add(MotionEvent.obtain((MotionEvent) event));
            while (motions.size() > 200) motions.remove(0);
            return true;
        }

        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode, int targetUid) {
            return true;
        }
    }

    /** Records the volume the server sets on a session (Robolectric's controller drops it); a local session's playback info follows it. */
    @Implements(MediaController.class)
    public static class VolumeRecordingController extends ShadowMediaController {
        public static volatile int volume = -1;

        @Implementation
        protected void setVolumeTo(int value, int flags) {
            volume = value;
            final MediaController.PlaybackInfo info = getPlaybackInfo();
            if (info != null) setPlaybackInfo(localVolume(info.getMaxVolume(), value));
        }

        /** A session played on the TV itself: the volume of the TV's own stream, of max steps. */
        static MediaController.PlaybackInfo localVolume(int max, int current) {
            return PlaybackInfoBuilder.newBuilder().setVolumeType(MediaController.PlaybackInfo.PLAYBACK_TYPE_LOCAL)
                    .setVolumeControl(android.media.VolumeProvider.VOLUME_CONTROL_ABSOLUTE).setMaxVolume(max).setCurrentVolume(current).build();
        }
    }

    /** Runs the main looper until cond holds (false after ms). */
    public static boolean idleUntil(BooleanSupplier cond, long ms) throws InterruptedException {
        final long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (cond.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }
}
