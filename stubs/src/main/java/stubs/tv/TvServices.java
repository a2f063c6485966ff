// Stand-in TV: the device services behind ADB streams (shell v1/v2, exec, abb, abb_exec, sync, reboot), run with /bin/sh in the TV's root folder.
package stubs.tv;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TvServices {
    /** Absolute device paths that live in the TV's root folder (the rest, like /proc and /dev, are the host's). */
    static final Pattern DEVICE_PATH = Pattern.compile(
            "(?<![^\\s'\"=:;|&(<>`])/(?=(?:sdcard|storage|data|system|mnt|vendor|product|cache)(?:/|$|[\\s'\";|&)<>`]))");

    final TvStandIn tv;
    final Path root;

    TvServices(TvStandIn tv) { this.tv = tv; this.root = tv.root; }

    String banner() {
        return "device::ro.product.name=" + tv.prop("ro.product.name") + ";ro.product.model=" + tv.prop("ro.product.model")
                + ";ro.product.device=" + tv.prop("ro.product.device") + ";features=" + AdbTransport.FEATURES;
    }

    /** Rewrites absolute device paths (/sdcard, /data/local/tmp, ...) in a shell command to the root folder. */
    String rewrite(String cmd) {
        return DEVICE_PATH.matcher(cmd).replaceAll(Matcher.quoteReplacement(root.toString()) + "/");
    }

    /** Maps a device path given to sync: into the root folder (/proc stays the host's). */
    Path map(String devicePath) throws IOException {
        String p = devicePath.startsWith("/") ? devicePath : "/" + devicePath;
        if (p.startsWith("/proc/")) return Path.of(p);
        Path host = Path.of(root + p).normalize();
        if (!host.startsWith(root)) throw new IOException("Permission denied");
        return host;
    }

    Runnable open(AdbTransport.Stream s, String name) {
        if (name.startsWith("shell")) {
            int colon = name.indexOf(':');
            if (colon < 0) return null;
            List<String> args = Arrays.asList(name.substring(5, colon).split(","));
            String cmd = name.substring(colon + 1);
            String term = args.stream().filter(a -> a.startsWith("TERM=")).map(a -> a.substring(5)).findFirst().orElse("dumb");
            boolean pty = args.contains("pty") || (cmd.isEmpty() && !args.contains("raw"));
            return () -> shell(s, cmd, args.contains("v2"), pty, term);
        }
        if (name.startsWith("exec:")) return () -> shell(s, name.substring(5), false, false, "dumb");
        if (name.startsWith("abb_exec:") || name.startsWith("abb:")) {
            StringBuilder cmd = new StringBuilder("cmd");
            for (String a : name.substring(name.indexOf(':') + 1).split("\0")) cmd.append(" '").append(a.replace("'", "'\\''")).append('\'');
            return () -> shell(s, cmd.toString(), name.startsWith("abb:"), false, "dumb");
        }
        if (name.startsWith("sync:")) return () -> new TvSync(this, s).run();
        if (name.startsWith("reboot:")) return () -> tv.reboot();
        if (name.startsWith("root:") || name.startsWith("unroot:")) return () -> reply(s, "adbd cannot run as root in production builds\n");
        return null;
    }

    private static void reply(AdbTransport.Stream s, String text) {
        try { s.write(text.getBytes(StandardCharsets.UTF_8)); } catch (IOException ignored) { }
    }

    /** Runs one command (or an interactive shell when cmd is empty) and streams it raw, or framed by the shell protocol v2. */
    void shell(AdbTransport.Stream s, String cmd, boolean v2, boolean pty, String term) {
        // No signal ignored, as adbd starts them (a stand-in started in the background ignores SIGINT, and so would
        // its commands: screenrecord would miss the pkill -l SIGINT that stops it).
        List<String> argv = new ArrayList<>(List.of("/usr/bin/env", "--default-signal"));
        if (!cmd.isBlank()) argv.addAll(List.of("/bin/sh", "-c", rewrite(cmd)));
        else if (pty && Files.isExecutable(Path.of("/usr/bin/script"))) argv.addAll(List.of("/usr/bin/script", "-qfec", "/bin/sh -i", "/dev/null"));
        else argv.add("/bin/sh");
        ProcessBuilder pb = new ProcessBuilder(argv).directory(root.toFile()).redirectErrorStream(!v2);
        tv.environment(pb.environment());
        pb.environment().put("TERM", term);
        Process p;
        try {
            p = pb.start();
        } catch (IOException e) {
            if (v2) packet(s, 2, (e.getMessage() + "\n").getBytes(StandardCharsets.UTF_8));
            else reply(s, e.getMessage() + "\n");
            return;
        }
        s.onHostClose = () -> kill(p);
        Thread stdin = daemon(() -> pumpStdin(s, p, v2, cmd.isBlank()));
        Thread stderr = v2 ? daemon(() -> pump(p.getErrorStream(), s, 2)) : null;
        pump(p.getInputStream(), s, v2 ? 1 : -1);
        try {
            int code = p.waitFor();
            if (stderr != null) stderr.join(5000);
            if (v2) packet(s, 3, new byte[]{(byte) code});
        } catch (InterruptedException e) {
            kill(p);
        }
        stdin.interrupt();
        tv.afterCommand();
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "tv-pump");
        t.setDaemon(true);
        t.start();
        return t;
    }

    static void kill(Process p) {
        p.descendants().forEach(ProcessHandle::destroy);
        p.destroy();
    }

    private static void pump(InputStream from, AdbTransport.Stream s, int id) {
        byte[] buf = new byte[16 * 1024];
        try (from) {
            for (int n; (n = from.read(buf)) > 0; ) {
                if (id < 0) s.write(buf, 0, n);
                else packet(s, id, Arrays.copyOf(buf, n));
            }
        } catch (IOException ignored) {
            // process ended or host closed the stream
        }
    }

    /** Feeds the host's input to the process; typed lines of an interactive shell get their device paths mapped too. */
    private void pumpStdin(AdbTransport.Stream s, Process p, boolean v2, boolean interactive) {
        DataInputStream in = new DataInputStream(s.input());
        try (OutputStream to = p.getOutputStream()) {
            byte[] buf = new byte[16 * 1024];
            if (!v2) {
                for (int n; (n = in.read(buf)) > 0; ) { to.write(input(Arrays.copyOf(buf, n), interactive)); to.flush(); }
                return;
            }
            while (true) {
                int id = in.read();
                if (id < 0) return;
                int len = Integer.reverseBytes(in.readInt());
                byte[] data = in.readNBytes(len);
                if (id == 0) { to.write(input(data, interactive)); to.flush(); }
                else if (id == 4) return; // close stdin
            }
        } catch (IOException ignored) {
            // process or stream gone
        }
    }

    private byte[] input(byte[] data, boolean interactive) {
        return interactive ? rewrite(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8) : data;
    }

    private static void packet(AdbTransport.Stream s, int id, byte[] data) {
        byte[] p = new byte[5 + data.length];
        p[0] = (byte) id;
        p[1] = (byte) data.length; p[2] = (byte) (data.length >> 8); p[3] = (byte) (data.length >> 16); p[4] = (byte) (data.length >> 24);
        System.arraycopy(data, 0, p, 5, data.length);
        synchronized (s) {
            try { s.write(p); } catch (IOException ignored) { }
        }
    }
}
