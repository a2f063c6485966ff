// Stand-in for the Android TV device: the device side of ADB on a loopback TCP port, a root folder for its storage and state,
// and small stand-ins for the Android tools the app calls (pm, am, input, getprop, screencap, dumpsys, settings, ...).
package stubs.tv;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

public final class TvStandIn implements Closeable {
    static final String[] TOOLS = {"pm", "am", "cmd", "input", "getprop", "setprop", "screencap", "screenrecord", "dumpsys",
            "settings", "appops", "monkey", "ps", "pkill", "reboot", "wm", "ime", "hid", "app_process", "df"};
    /** packages.txt's fields (see stubs/README-tv-state.md); the home screen has no entry in the launcher's app row. */
    static final String[][] SEED_PACKAGES = {
            {"com.google.android.tvlauncher", "Home", "1.0", "1", "/system/priv-app/TvLauncher/TvLauncher.apk", "1", "", ""},
            {"com.android.tv.settings", "Settings", "12", "31", "/system/priv-app/TvSettings/TvSettings.apk", "1", "com.android.tv.settings.MainSettings", ""},
            {"com.google.android.youtube.tv", "YouTube", "2.12.08", "21208", "/data/app/com.google.android.youtube.tv/base.apk", "1",
                    "com.google.android.youtube.tv.MainActivity",
                    "android.permission.INTERNET,android.permission.RECORD_AUDIO,android.permission.ACCESS_COARSE_LOCATION"},
            {"com.netflix.ninja", "Netflix", "8.0.2", "80002", "/data/app/com.netflix.ninja/base.apk", "1", "com.netflix.ninja.MainActivity",
                    "android.permission.INTERNET,android.permission.READ_EXTERNAL_STORAGE"},
            {"com.spotify.tv.android", "Spotify", "1.2.0", "120", "/data/app/com.spotify.tv.android/base.apk", "1",
                    "com.spotify.tv.android.MainActivity", "android.permission.INTERNET,android.permission.RECORD_AUDIO"}};
    /** channels.txt and programs.txt (see stubs/README-tv-state.md): a home-screen channel of YouTube and of Netflix, a Watch Next program. */
    static final String SEED_CHANNELS = """
            1\tcom.google.android.youtube.tv\tRecommended\tVideos for you\tintent:#Intent;action=android.intent.action.MAIN;category=android.intent.category.LEANBACK_LAUNCHER;package=com.google.android.youtube.tv;end\t1
            2\tcom.netflix.ninja\tTop Picks\tPicked for you\tintent:#Intent;action=android.intent.action.MAIN;category=android.intent.category.LEANBACK_LAUNCHER;package=com.netflix.ninja;end\t1
            """;
    static final String SEED_PROGRAMS = """
            1\t1\tStand-in Music Video\tintent:#Intent;action=android.intent.action.MAIN;category=android.intent.category.LEANBACK_LAUNCHER;package=com.google.android.youtube.tv;S.video=standin1;end\ttype=4\tduration_millis=213000
            2\t2\tStand-in Series\tintent:#Intent;action=android.intent.action.MAIN;category=android.intent.category.LEANBACK_LAUNCHER;package=com.netflix.ninja;S.title=1001;end\ttype=3\tseason_display_number=1\tepisode_display_number=1
            3\twatch_next\tStand-in Movie\tintent:#Intent;action=android.intent.action.MAIN;category=android.intent.category.LEANBACK_LAUNCHER;package=com.netflix.ninja;S.title=1002;end\tpackage_name=com.netflix.ninja\ttype=0\tlast_playback_position_millis=600000\tduration_millis=5400000
            """;
    static final String SEED_PROPS = """
            ro.product.name=atv_standin
            ro.product.model=TV Stand-in
            ro.product.device=standin
            ro.product.brand=standin
            ro.product.manufacturer=StandIn
            ro.build.version.release=12
            ro.build.version.sdk=31
            ro.build.characteristics=tv
            ro.build.type=user
            ro.build.fingerprint=standin/atv_standin/standin:12/SP1A.1/1:user/release-keys
            ro.serialno=STANDIN0001
            sys.boot_completed=1
            """;

    final Path root, state;
    private final ServerSocket server;
    private final TvServices services;
    private final Set<AdbTransport> transports = ConcurrentHashMap.newKeySet();

    private TvStandIn(int port, Path root) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        this.state = this.root.resolve(".tvstate");
        prepare();
        services = new TvServices(this);
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "tv-accept");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with its storage and state under root. */
    public static TvStandIn start(int port, Path root) throws IOException { return new TvStandIn(port, root); }

    public int port() { return server.getLocalPort(); }

    public Path root() { return root; }

    @Override public void close() {
        try { server.close(); } catch (IOException ignored) { }
        transports.forEach(AdbTransport::close);
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket sock = server.accept();
                AdbTransport t = new AdbTransport(sock, services);
                transports.add(t);
                Thread th = new Thread(() -> { try { t.run(); } finally { transports.remove(t); } }, "tv-transport");
                th.setDaemon(true);
                th.start();
            } catch (IOException e) {
                if (server.isClosed()) return;
            }
        }
    }

    /** Lays out the TV's folders, puts the tool stand-ins on its PATH and seeds the state on first start. */
    private void prepare() throws IOException {
        for (String d : new String[]{"storage/emulated/0/Download", "storage/emulated/0/Movies", "storage/emulated/0/Pictures",
                "storage/emulated/0/DCIM", "storage/self", "data/local/tmp", "data/app", "data/data", "system/bin", "system/etc", ".tvstate"})
            Files.createDirectories(root.resolve(d));
        link(root.resolve("sdcard"), "storage/emulated/0");
        link(root.resolve("storage/self/primary"), "../emulated/0");
        copyResource("tvlib.sh", root.resolve("system/etc/tvlib.sh"));
        for (String tool : TOOLS) {
            Path p = root.resolve("system/bin").resolve(tool);
            copyResource("bin/" + tool, p);
            p.toFile().setExecutable(true, false);
        }
        Path png = root.resolve("system/etc/screen.png");
        if (!Files.exists(png)) writeScreen(png);
        if (!Files.exists(state.resolve("props.txt"))) Files.writeString(state.resolve("props.txt"), SEED_PROPS);
        if (!Files.exists(state.resolve("settings-global.txt")))
            Files.writeString(state.resolve("settings-global.txt"), "adb_enabled=1\ndevelopment_settings_enabled=1\ndevice_name=TV Stand-in\n");
        if (!Files.exists(state.resolve("channels.txt"))) {
            Files.writeString(state.resolve("channels.txt"), SEED_CHANNELS);
            Files.writeString(state.resolve("programs.txt"), SEED_PROGRAMS);
        }
        Path packages = state.resolve("packages.txt");
        if (!Files.exists(packages)) {
            StringBuilder sb = new StringBuilder();
            for (String[] p : SEED_PACKAGES) {
                sb.append(String.join("\t", p)).append('\n');
                writeApk(root.resolve(p[4].substring(1)), p[0], p[1], p[2], p[3], p[6], p[7]);
            }
            Files.writeString(packages, sb.toString());
        }
    }

    private static void link(Path link, String target) throws IOException {
        if (!Files.exists(link, LinkOption.NOFOLLOW_LINKS)) Files.createSymbolicLink(link, Path.of(target));
    }

    private static void copyResource(String name, Path to) throws IOException {
        try (InputStream in = TvStandIn.class.getResourceAsStream(name)) {
            if (in == null) throw new FileNotFoundException("resource stubs/tv/" + name);
            Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** What screencap shows: a plain home-screen-like picture. */
    private static void writeScreen(Path png) throws IOException {
        BufferedImage img = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x20, 0x24, 0x2c));
        g.fillRect(0, 0, 640, 360);
        Color[] tiles = {new Color(0xc0, 0x30, 0x30), new Color(0x30, 0x80, 0xc0), new Color(0x30, 0xa0, 0x60), new Color(0xd0, 0x90, 0x20)};
        for (int i = 0; i < 4; i++) {
            g.setColor(tiles[i]);
            g.fillRoundRect(40 + i * 145, 140, 125, 80, 12, 12);
        }
        g.dispose();
        ImageIO.write(img, "png", png.toFile());
    }

    /** A stand-in APK without a launch activity. */
    public static void writeApk(Path apk, String pkg, String label, String versionName, String versionCode) throws IOException {
        writeApk(apk, pkg, label, versionName, versionCode, "", "");
    }

    /**
     * A stand-in APK: a zip whose stored (uncompressed) package.txt names the package, its launch activity (a class
     * name, or empty for none) and the permissions it requests (comma-separated, or empty), for the pm stand-in to read.
     */
    public static void writeApk(Path apk, String pkg, String label, String versionName, String versionCode, String launchActivity,
            String permissions) throws IOException {
        Files.createDirectories(apk.getParent());
        byte[] text = ("package=" + pkg + "\nlabel=" + label + "\nversionName=" + versionName + "\nversionCode=" + versionCode
                + (launchActivity.isEmpty() ? "" : "\nlaunchActivity=" + launchActivity)
                + (permissions.isEmpty() ? "" : "\npermissions=" + permissions) + "\n").getBytes(StandardCharsets.UTF_8);
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(apk))) {
            ZipEntry e = new ZipEntry("package.txt");
            e.setMethod(ZipEntry.STORED);
            e.setSize(text.length);
            CRC32 crc = new CRC32();
            crc.update(text);
            e.setCrc(crc.getValue());
            zip.putNextEntry(e);
            zip.write(text);
            zip.closeEntry();
        }
    }

    /** A system property of the TV, from .tvstate/props.txt. */
    String prop(String key) {
        try {
            for (String line : Files.readAllLines(state.resolve("props.txt")))
                if (line.startsWith(key + "=")) return line.substring(key.length() + 1);
        } catch (IOException ignored) { }
        return "";
    }

    void environment(Map<String, String> env) {
        env.put("PATH", root.resolve("system/bin") + ":/usr/local/sbin:/usr/local/bin:/usr/sbin:/usr/bin:/sbin:/bin");
        env.put("TV_ROOT", root.toString());
        env.put("TV_PID", Long.toString(ProcessHandle.current().pid()));
        env.put("HOME", root.toString());
        env.put("TMPDIR", root.resolve("data/local/tmp").toString());
        env.put("EXTERNAL_STORAGE", root.resolve("sdcard").toString());
        env.put("PS1", "standin:/ $ ");
        // app_process starts the companion server with this command line (sh, in the TV's root folder), unless the
        // server's HTTP address (default 127.0.0.1:15020) already answers
        env.put("TV_SERVER_START", System.getProperty("tv.server.start", ""));
        env.put("TV_SERVER_ADDRESS", System.getProperty("tv.server.address", "127.0.0.1:15020"));
    }

    /** The reboot tool leaves .tvstate/reboot behind: the TV then reboots once the command is over. */
    void afterCommand() {
        try {
            if (Files.deleteIfExists(state.resolve("reboot"))) reboot();
        } catch (IOException ignored) { }
    }

    /** A reboot: running apps stop and every ADB connection drops (the host reconnects as it would to a real TV). */
    void reboot() {
        try { Files.deleteIfExists(state.resolve("running.txt")); } catch (IOException ignored) { }
        transports.forEach(AdbTransport::close);
    }

    public static void main(String[] args) throws Exception {
        int port = 5555, mdnsPort = -1;
        Path root = Path.of(System.getProperty("tv.root", "target/tv-root"));
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--root" -> root = Path.of(args[++i]);
                case "--mdns-port" -> mdnsPort = Integer.parseInt(args[++i]);
                default -> { System.err.println("usage: TvStandIn [--port 5555] [--root DIR] [--mdns-port N]  (or -Dtv.root=DIR)"); System.exit(2); }
            }
        }
        TvStandIn tv = start(port, root);
        System.out.println("TV stand-in: ADB device side on 127.0.0.1:" + tv.port() + ", storage and state in " + tv.root);
        System.out.println("  services: shell: shell,v2: exec: abb: abb_exec: sync: (STAT STA2 LST2 LIST LIS2 SEND RECV) reboot: root:");
        System.out.println("  tools: " + String.join(" ", TOOLS) + " (in " + tv.root.resolve("system/bin") + ")");
        System.out.println("  paths: /sdcard /storage/emulated/0 /data/local/tmp /data/app -> " + tv.root + "/...; installed packages in "
                + tv.state.resolve("packages.txt"));
        System.out.println("  connect: adb -P 10202 connect 127.0.0.1:" + tv.port());
        if (mdnsPort >= 0) {
            // no pairing service of its own: the pairing answer names the ADB port too
            TvMdns mdns = TvMdns.start(mdnsPort, tv.port(), tv.port());
            System.out.println("  mDNS answers (_adb-tls-connect._tcp, _adb-tls-pairing._tcp) on udp 127.0.0.1:" + mdns.port());
        }
        new CountDownLatch(1).await();
    }
}
