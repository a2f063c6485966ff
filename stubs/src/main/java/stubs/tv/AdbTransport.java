// Stand-in TV: the device side of one ADB transport connection (CNXN, AUTH, OPEN, OKAY, WRTE, CLSE) and its streams.
package stubs.tv;

import java.io.*;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.*;

final class AdbTransport implements Runnable {
    static final int CNXN = 0x4e584e43, AUTH = 0x48545541, OPEN = 0x4e45504f, OKAY = 0x59414b4f, WRTE = 0x45545257, CLSE = 0x45534c43;
    static final int VERSION = 0x01000001, MAX_DATA = 256 * 1024;
    static final String FEATURES = "shell_v2,cmd,stat_v2,ls_v2,fixed_push_mkdir,apex,abb,abb_exec";

    private final Socket socket;
    private final TvServices services;
    private final DataInputStream in;
    private final OutputStream out;
    private final Map<Integer, Stream> streams = new ConcurrentHashMap<>();
    private int nextId = 1;
    volatile int maxData = MAX_DATA;

    AdbTransport(Socket socket, TvServices services) throws IOException {
        this.socket = socket;
        this.services = services;
        this.in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        this.out = new BufferedOutputStream(socket.getOutputStream());
    }

    @Override public void run() {
        try {
            byte[] head = new byte[24];
            while (true) {
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int cmd = h.getInt(), arg0 = h.getInt(), arg1 = h.getInt(), len = h.getInt();
                if (len < 0 || len > 16 * 1024 * 1024) throw new IOException("bad message length " + len);
                byte[] data = new byte[len];
                in.readFully(data);
                handle(cmd, arg0, arg1, data);
            }
        } catch (IOException e) {
            // host went away
        } finally {
            close();
        }
    }

    private void handle(int cmd, int arg0, int arg1, byte[] data) throws IOException {
        switch (cmd) {
            case CNXN -> {
                maxData = Math.max(4096, Math.min(arg1 <= 0 ? MAX_DATA : arg1, MAX_DATA));
                send(CNXN, VERSION, MAX_DATA, (services.banner() + "\0").getBytes(StandardCharsets.UTF_8));
            }
            case AUTH -> send(CNXN, VERSION, MAX_DATA, (services.banner() + "\0").getBytes(StandardCharsets.UTF_8)); // no auth: accept any host
            case OPEN -> {
                String name = new String(data, StandardCharsets.UTF_8);
                int nul = name.indexOf('\0');
                if (nul >= 0) name = name.substring(0, nul);
                Stream s = new Stream(nextId++, arg0);
                Runnable job = services.open(s, name);
                if (job == null) { send(CLSE, 0, arg0, new byte[0]); return; }
                streams.put(s.local, s);
                send(OKAY, s.local, arg0, new byte[0]);
                Thread t = new Thread(() -> {
                    try { job.run(); } finally { s.close(); }
                }, "tv-" + name.split("[:,]", 2)[0]);
                t.setDaemon(true);
                t.start();
            }
            case OKAY -> { Stream s = streams.get(arg1); if (s != null) s.acked(); }
            case WRTE -> {
                Stream s = streams.get(arg1);
                if (s == null) return;
                s.queue.add(data);
                send(OKAY, s.local, s.remote, new byte[0]);
            }
            case CLSE -> { Stream s = streams.remove(arg1); if (s != null) s.hostClosed(); }
            default -> { } // unknown messages are ignored, as adbd does
        }
    }

    synchronized void send(int cmd, int arg0, int arg1, byte[] data) throws IOException {
        int sum = 0;
        for (byte b : data) sum += b & 0xff;
        ByteBuffer h = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        h.putInt(cmd).putInt(arg0).putInt(arg1).putInt(data.length).putInt(sum).putInt(~cmd);
        out.write(h.array());
        out.write(data);
        out.flush();
    }

    void close() {
        for (Stream s : streams.values()) s.hostClosed();
        streams.clear();
        try { socket.close(); } catch (IOException ignored) { }
    }

    /** One ADB stream opened by the host: an InputStream of what the host writes, writes go out as WRTE one at a time. */
    final class Stream {
        final int local, remote;
        final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        private final Semaphore window = new Semaphore(1);
        private volatile boolean closed, sentClose;
        volatile Runnable onHostClose = () -> { };

        Stream(int local, int remote) { this.local = local; this.remote = remote; }

        boolean isClosed() { return closed; }

        void acked() { if (window.availablePermits() == 0) window.release(); }

        void write(byte[] b, int off, int len) throws IOException {
            while (len > 0) {
                int n = Math.min(len, maxData);
                try {
                    while (!window.tryAcquire(200, TimeUnit.MILLISECONDS)) if (closed) throw new IOException("stream closed");
                } catch (InterruptedException e) { throw new InterruptedIOException(); }
                if (closed) throw new IOException("stream closed");
                byte[] chunk = new byte[n];
                System.arraycopy(b, off, chunk, 0, n);
                send(WRTE, local, remote, chunk);
                off += n;
                len -= n;
            }
        }

        void write(byte[] b) throws IOException { write(b, 0, b.length); }

        /** Device side ends the stream. */
        synchronized void close() {
            if (sentClose) return;
            sentClose = true;
            closed = true;
            streams.remove(local);
            queue.add(new byte[0]);
            window.release();
            try { send(CLSE, local, remote, new byte[0]); } catch (IOException ignored) { }
        }

        /** Host side ended the stream (or the connection dropped). */
        void hostClosed() {
            closed = true;
            queue.add(new byte[0]);
            window.release();
            onHostClose.run();
        }

        InputStream input() {
            return new InputStream() {
                private byte[] cur = new byte[0];
                private int pos;
                private boolean eof;

                private boolean fill() throws IOException {
                    while (!eof && pos >= cur.length) {
                        try { cur = queue.take(); } catch (InterruptedException e) { throw new InterruptedIOException(); }
                        pos = 0;
                        if (cur.length == 0) eof = true;
                    }
                    return !eof || pos < cur.length;
                }

                @Override public int read() throws IOException { return fill() ? cur[pos++] & 0xff : -1; }

                @Override public int read(byte[] b, int off, int len) throws IOException {
                    if (len == 0) return 0;
                    if (!fill()) return -1;
                    int n = Math.min(len, cur.length - pos);
                    System.arraycopy(cur, pos, b, off, n);
                    pos += n;
                    return n;
                }
            };
        }

        OutputStream output() {
            return new OutputStream() {
                @Override public void write(int b) throws IOException { Stream.this.write(new byte[]{(byte) b}); }
                @Override public void write(byte[] b, int off, int len) throws IOException { Stream.this.write(b, off, len); }
            };
        }
    }
}
