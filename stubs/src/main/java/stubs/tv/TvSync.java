// Stand-in TV: the ADB file sync service (sync:) on the TV's root folder: STAT/STA2/LST2, LIST/LIS2, SEND, RECV, QUIT.
package stubs.tv;

import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermission;
import java.util.*;

final class TvSync {
    private static final int S_IFMT = 0170000, S_IFREG = 0100000, S_IFDIR = 0040000, S_IFLNK = 0120000;
    private final TvServices services;
    private final AdbTransport.Stream s;
    private final DataInputStream in;

    TvSync(TvServices services, AdbTransport.Stream s) {
        this.services = services;
        this.s = s;
        this.in = new DataInputStream(s.input());
    }

    void run() {
        try {
            byte[] id = new byte[4];
            while (true) {
                in.readFully(id);
                int len = Integer.reverseBytes(in.readInt());
                String req = new String(id, StandardCharsets.US_ASCII);
                if (req.equals("QUIT")) return;
                if (len < 0 || len > 4096) { fail("path too long"); return; }
                String path = new String(in.readNBytes(len), StandardCharsets.UTF_8);
                switch (req) {
                    case "STAT" -> stat1(path);
                    case "STA2", "LST2" -> s.write(stat2(req, path, req.equals("STA2")).array());
                    case "LIST" -> list(path, false);
                    case "LIS2" -> list(path, true);
                    case "SEND" -> send(path);
                    case "RECV" -> recv(path);
                    default -> { fail("unknown sync request " + req); return; }
                }
            }
        } catch (IOException e) {
            // host closed the stream
        }
    }

    private static ByteBuffer buf(int size) { return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN); }

    private Map<String, Object> attrs(Path p, boolean follow) throws IOException {
        LinkOption[] opts = follow ? new LinkOption[0] : new LinkOption[]{LinkOption.NOFOLLOW_LINKS};
        return Files.readAttributes(p, "unix:mode,ino,dev,nlink,uid,gid,size,lastAccessTime,lastModifiedTime,ctime", opts);
    }

    private static long secs(Object t) { return ((FileTime) t).toMillis() / 1000; }

    private void stat1(String path) throws IOException {
        ByteBuffer b = buf(16).put("STAT".getBytes(StandardCharsets.US_ASCII));
        try {
            Map<String, Object> a = attrs(services.map(path), false);
            b.putInt((Integer) a.get("mode")).putInt((int) (long) (Long) a.get("size")).putInt((int) secs(a.get("lastModifiedTime")));
        } catch (IOException e) {
            b.putInt(0).putInt(0).putInt(0);
        }
        s.write(b.array());
    }

    /** The 72-byte v2 stat record (id, error, dev, ino, mode, nlink, uid, gid, size, atime, mtime, ctime), room for namelen. */
    private ByteBuffer stat2(String id, String path, boolean follow) {
        ByteBuffer b = buf(id.equals("DNT2") ? 76 : 72).put(id.getBytes(StandardCharsets.US_ASCII));
        try {
            Map<String, Object> a = attrs(services.map(path), follow);
            b.putInt(0).putLong((Long) a.get("dev")).putLong((Long) a.get("ino")).putInt((Integer) a.get("mode"))
                    .putInt((Integer) a.get("nlink")).putInt((Integer) a.get("uid")).putInt((Integer) a.get("gid"))
                    .putLong((Long) a.get("size")).putLong(secs(a.get("lastAccessTime")))
                    .putLong(secs(a.get("lastModifiedTime"))).putLong(secs(a.get("ctime")));
        } catch (NoSuchFileException e) {
            b.putInt(2); // ENOENT
        } catch (IOException | RuntimeException e) {
            b.putInt(13); // EACCES
        }
        b.position(b.capacity());
        return b;
    }

    private void list(String path, boolean v2) throws IOException {
        Path dir;
        List<String> names = new ArrayList<>();
        try {
            dir = services.map(path);
            if (Files.isDirectory(dir)) {
                names.add(".");
                names.add("..");
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir)) {
                    for (Path p : ds) names.add(p.getFileName().toString());
                }
            }
        } catch (IOException e) {
            dir = null;
        }
        for (String n : names) {
            byte[] name = n.getBytes(StandardCharsets.UTF_8);
            String child = path.endsWith("/") ? path + n : path + "/" + n;
            ByteBuffer b;
            if (v2) {
                b = stat2("DNT2", child, n.equals("."));
                b.position(72);
                b.putInt(name.length);
            } else {
                b = buf(20).put("DENT".getBytes(StandardCharsets.US_ASCII));
                try {
                    Map<String, Object> a = attrs(dir.resolve(n), false);
                    b.putInt((Integer) a.get("mode")).putInt((int) (long) (Long) a.get("size")).putInt((int) secs(a.get("lastModifiedTime")));
                } catch (IOException e) {
                    b.putInt(0).putInt(0).putInt(0);
                }
                b.putInt(name.length);
            }
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.write(b.array());
            o.write(name);
            s.write(o.toByteArray());
        }
        s.write(buf(v2 ? 76 : 20).put("DONE".getBytes(StandardCharsets.US_ASCII)).array());
    }

    private void send(String spec) throws IOException {
        int comma = spec.lastIndexOf(',');
        String path = comma < 0 ? spec : spec.substring(0, comma);
        int mode = 0644;
        try { if (comma >= 0) mode = Integer.parseInt(spec.substring(comma + 1)); } catch (NumberFormatException ignored) { }
        String error = null;
        OutputStream out = null;
        Path target = null;
        try {
            target = services.map(path);
            if (Files.isDirectory(target)) throw new IOException("is a directory");
            Files.createDirectories(target.getParent());
            out = new BufferedOutputStream(Files.newOutputStream(target));
        } catch (IOException e) {
            error = "couldn't create file: " + e.getMessage();
        }
        byte[] id = new byte[4];
        while (true) {
            in.readFully(id);
            int len = Integer.reverseBytes(in.readInt());
            String what = new String(id, StandardCharsets.US_ASCII);
            if (what.equals("DATA")) {
                byte[] data = in.readNBytes(len);
                if (data.length < len) throw new EOFException();
                if (out != null) {
                    try { out.write(data); } catch (IOException e) { error = e.getMessage(); out = null; }
                }
            } else if (what.equals("DONE")) {
                if (out != null) {
                    try {
                        out.close();
                        if (len != 0) Files.setLastModifiedTime(target, FileTime.fromMillis((len & 0xffffffffL) * 1000L));
                        if ((mode & S_IFMT) == S_IFREG || (mode & S_IFMT) == 0) Files.setPosixFilePermissions(target, perms(mode));
                    } catch (IOException e) {
                        error = e.getMessage();
                    }
                }
                if (error == null) s.write(buf(8).put("OKAY".getBytes(StandardCharsets.US_ASCII)).array());
                else fail(error);
                return;
            } else {
                fail("invalid data message " + what);
                throw new IOException("bad SEND");
            }
        }
    }

    private static Set<PosixFilePermission> perms(int mode) {
        Set<PosixFilePermission> set = EnumSet.noneOf(PosixFilePermission.class);
        PosixFilePermission[] all = PosixFilePermission.values(); // OWNER_READ .. OTHERS_EXECUTE, high bit first
        for (int i = 0; i < 9; i++) if ((mode & (1 << (8 - i))) != 0) set.add(all[i]);
        set.add(PosixFilePermission.OWNER_READ);
        set.add(PosixFilePermission.OWNER_WRITE);
        return set;
    }

    private void recv(String path) throws IOException {
        InputStream file;
        try {
            Path p = services.map(path);
            if (Files.isDirectory(p)) throw new IOException("Is a directory");
            file = Files.newInputStream(p);
        } catch (NoSuchFileException e) {
            fail("open failed: No such file or directory");
            return;
        } catch (IOException e) {
            fail("open failed: " + e.getMessage());
            return;
        }
        try (file) {
            byte[] chunk = new byte[64 * 1024];
            for (int n; (n = file.readNBytes(chunk, 0, chunk.length)) > 0; ) {
                ByteBuffer b = buf(8 + n).put("DATA".getBytes(StandardCharsets.US_ASCII)).putInt(n).put(chunk, 0, n);
                s.write(b.array());
            }
        }
        s.write(buf(8).put("DONE".getBytes(StandardCharsets.US_ASCII)).array());
    }

    private void fail(String message) throws IOException {
        byte[] m = message.getBytes(StandardCharsets.UTF_8);
        s.write(buf(8 + m.length).put("FAIL".getBytes(StandardCharsets.US_ASCII)).putInt(m.length).put(m).array());
    }
}
