// Stand-in for the TV's remote service (Android TV Remote v2): TLS pairing on 127.0.0.1:6467 and the control channel on 6466,
// frames = one protobuf message after its varint length. It shows its pairing code in <root>/.tvstate/remote/code.txt, checks the
// secret it computes from both certificates and that code, remembers paired client certificates, acknowledges configure, and
// records keys, app links, volume levels and voice payload bytes in that folder.
package stubs.tv;

import java.io.*;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.*;
import javax.net.ssl.*;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public final class TvRemoteService implements Closeable {
    static final int STATUS_OK = 200, STATUS_BAD_SECRET = 402, STATUS_ERROR = 400;

    final Path dir;
    private final X509Certificate cert;
    private final ServerSocket pairing, control;
    private final SecureRandom random = new SecureRandom();
    private int volume = 12, voiceSession;

    private TvRemoteService(int pairingPort, int controlPort, Path root) throws Exception {
        dir = root.toAbsolutePath().resolve(".tvstate").resolve("remote");
        Files.createDirectories(dir);
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        KeyPair keys = gen.generateKeyPair();
        X500Name name = new X500Name("CN=TV Stand-in");
        long now = System.currentTimeMillis();
        cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                new Date(now - 86_400_000L), new Date(now + 3650 * 86_400_000L), name, keys.getPublic())
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("tv", keys.getPrivate(), new char[0], new X509Certificate[]{cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, new char[0]);
        pairing = new ServerSocket(pairingPort, 10, InetAddress.getLoopbackAddress());
        control = new ServerSocket(controlPort, 10, InetAddress.getLoopbackAddress());
        accept(pairing, tls(kmf, false), this::pairingSession);
        accept(control, tls(kmf, true), this::controlSession);
    }

    /** Starts the service on 127.0.0.1 (0 = any free port) with its state under root/.tvstate/remote. */
    public static TvRemoteService start(int pairingPort, int controlPort, Path root) throws Exception {
        return new TvRemoteService(pairingPort, controlPort, root);
    }

    public int pairingPort() { return pairing.getLocalPort(); }

    public int controlPort() { return control.getLocalPort(); }

    @Override public void close() {
        try { pairing.close(); } catch (IOException ignored) { }
        try { control.close(); } catch (IOException ignored) { }
    }

    /** A listener's TLS, which asks for the client's certificate; on the control port only a paired one is let in. */
    private SSLSocketFactory tls(KeyManagerFactory kmf, boolean pairedOnly) throws Exception {
        X509TrustManager trust = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String auth) throws CertificateException {
                if (pairedOnly && !paired().contains(fingerprint(chain[0]))) throw new CertificateException("not paired");
            }
            public void checkServerTrusted(X509Certificate[] chain, String auth) { }
            public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        };
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), new TrustManager[]{trust}, null);
        return ctx.getSocketFactory();
    }

    interface Session { void run(SSLSocket s) throws Exception; }

    private void accept(ServerSocket server, SSLSocketFactory tls, Session session) {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket raw = server.accept();
                    Thread th = new Thread(() -> {
                        try (raw) {
                            try (SSLSocket s = (SSLSocket) tls.createSocket(raw, null, raw.getPort(), false)) {
                                s.setUseClientMode(false);
                                s.setNeedClientAuth(true);
                                session.run(s);
                            } catch (Exception e) { log("session ended: " + e); }
                            // what the client still sends is read before the socket closes, so that it meets the TV's last
                            // word (a refusing alert, a status) and not a reset of the connection
                            raw.setSoTimeout(2000);
                            raw.getInputStream().transferTo(OutputStream.nullOutputStream());
                        } catch (IOException ignored) { }
                    }, "tv-remote-session");
                    th.setDaemon(true);
                    th.start();
                } catch (IOException e) { if (!server.isClosed()) log("accept: " + e); }
            }
        }, "tv-remote-accept");
        t.setDaemon(true);
        t.start();
    }

    // ---- pairing: request -> ack, options -> options, configuration -> ack (the code is shown), secret -> 200 or 402 ----

    private void pairingSession(SSLSocket s) throws Exception {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        X509Certificate client = (X509Certificate) s.getSession().getPeerCertificates()[0];
        byte[] expected = null;
        while (true) {
            Map<Integer, Object> msg = fields(readFrame(in));
            if (msg.containsKey(10)) {
                writeFrame(out, pairingMessage(STATUS_OK, 11, message(1, "TV Stand-in")));
            } else if (msg.containsKey(20)) {
                writeFrame(out, pairingMessage(STATUS_OK, 20, message(1, message(1, 3L, 2, 6L), 3, 1L)));
            } else if (msg.containsKey(30)) {
                byte[] nonce = new byte[2];
                random.nextBytes(nonce);
                expected = sessionHash(client, cert, nonce);
                String code = String.format("%02X%02X%02X", expected[0] & 0xFF, nonce[0] & 0xFF, nonce[1] & 0xFF);
                Files.writeString(dir.resolve("code.txt"), code + "\n");
                log("pairing code " + code);
                writeFrame(out, pairingMessage(STATUS_OK, 31, new byte[0]));
            } else if (msg.containsKey(40)) {
                Object secret = fields((byte[]) msg.get(40)).get(1);
                if (expected != null && secret instanceof byte[] && Arrays.equals((byte[]) secret, expected)) {
                    append("paired.txt", fingerprint(client));
                    writeFrame(out, pairingMessage(STATUS_OK, 41, message(1, secret)));
                } else {
                    log("wrong secret");
                    writeFrame(out, pairingMessage(STATUS_BAD_SECRET, 0, null));
                }
                return;
            } else {
                writeFrame(out, pairingMessage(STATUS_ERROR, 0, null));
                return;
            }
        }
    }

    // ---- control: configure -> configure + set-active; then pings, keys, app links, volume, voice ----

    private void controlSession(SSLSocket s) throws Exception {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        while (true) {
            Map<Integer, Object> msg = fields(readFrame(in));
            if (msg.containsKey(1)) {
                Map<Integer, Object> info = fields((byte[]) fields((byte[]) msg.get(1)).getOrDefault(2, new byte[0]));
                append("configure.txt", str(info.get(1)) + "\t" + str(info.get(5)));
                writeFrame(out, message(1, message(1, 622L, 2, message(1, "TV Stand-in", 2, "StandIn"))));
                writeFrame(out, message(2, new byte[0]));
            } else if (msg.containsKey(2)) {
                writeFrame(out, message(40, message(1, 1L)));
                synchronized (this) { writeFrame(out, message(50, message(6, 100L, 7, (long) volume))); }
            } else if (msg.containsKey(8)) {
                writeFrame(out, message(9, message(1, fields((byte[]) msg.get(8)).getOrDefault(1, 0L))));
            } else if (msg.containsKey(10)) {
                Map<Integer, Object> key = fields((byte[]) msg.get(10));
                append("keys.txt", key.get(1) + " " + key.get(2));
            } else if (msg.containsKey(90)) {
                append("applinks.txt", str(fields((byte[]) msg.get(90)).get(1)));
            } else if (msg.containsKey(50)) {
                synchronized (this) { volume = ((Long) fields((byte[]) msg.get(50)).getOrDefault(7, 0L)).intValue(); }
                append("volume.txt", String.valueOf(volume));
            } else if (msg.containsKey(30)) {
                int id;
                synchronized (this) { id = ++voiceSession; }
                append("voice.txt", "begin " + id);
                writeFrame(out, message(30, message(1, (long) id)));
            } else if (msg.containsKey(31)) {
                Map<Integer, Object> payload = fields((byte[]) msg.get(31));
                byte[] samples = (byte[]) payload.getOrDefault(2, new byte[0]);
                Files.write(dir.resolve("voice.raw"), samples, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                append("voice.txt", "payload " + payload.get(1) + " " + samples.length);
            } else if (msg.containsKey(32)) {
                append("voice.txt", "end " + fields((byte[]) msg.get(32)).get(1));
            }
        }
    }

    // ---- state ----

    private Set<String> paired() {
        try {
            Path p = dir.resolve("paired.txt");
            return Files.exists(p) ? new HashSet<>(Files.readAllLines(p)) : Set.of();
        } catch (IOException e) { return Set.of(); }
    }

    private synchronized void append(String file, String line) throws IOException {
        Files.writeString(dir.resolve(file), line + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static void log(String line) { System.out.println("[tv-remote] " + line); }

    static String fingerprint(X509Certificate c) {
        try { return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(c.getEncoded())); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static byte[] unsigned(BigInteger n) {
        byte[] b = n.toByteArray();
        return b.length > 1 && b[0] == 0 ? Arrays.copyOfRange(b, 1, b.length) : b;
    }

    /** SHA-256 over the client's, then the server's RSA modulus and exponent, then the nonce. */
    static byte[] sessionHash(X509Certificate client, X509Certificate server, byte[] nonce) throws Exception {
        MessageDigest d = MessageDigest.getInstance("SHA-256");
        for (X509Certificate c : new X509Certificate[]{client, server}) {
            RSAPublicKey k = (RSAPublicKey) c.getPublicKey();
            d.update(unsigned(k.getModulus()));
            d.update(unsigned(k.getPublicExponent()));
        }
        d.update(nonce);
        return d.digest();
    }

    // ---- protobuf and framing ----

    static byte[] readFrame(InputStream in) throws IOException {
        int length = 0, shift = 0, b;
        do {
            b = in.read();
            if (b < 0) throw new EOFException("closed");
            length |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return new DataInputStream(in).readNBytes(length);
    }

    static void writeFrame(OutputStream out, byte[] message) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        varint(frame, message.length);
        frame.write(message);
        out.write(frame.toByteArray());
        out.flush();
    }

    /** A pairing message: protocol version 2, the status, and the payload as field (none when payload is null). */
    static byte[] pairingMessage(int status, int field, byte[] payload) {
        return payload == null ? message(1, 2L, 2, (long) status) : message(1, 2L, 2, (long) status, field, payload);
    }

    /** A message from field/value pairs: Long as a varint, String or byte[] length-delimited. */
    static byte[] message(Object... pairs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < pairs.length; i += 2) {
            int field = (Integer) pairs[i];
            Object v = pairs[i + 1];
            if (v instanceof Long n) {
                varint(out, field << 3);
                varint(out, n);
            } else {
                byte[] b = v instanceof String str ? str.getBytes(StandardCharsets.UTF_8) : (byte[]) v;
                varint(out, (field << 3) | 2);
                varint(out, b.length);
                out.writeBytes(b);
            }
        }
        return out.toByteArray();
    }

    static Map<Integer, Object> fields(byte[] m) throws IOException {
        Map<Integer, Object> f = new HashMap<>();
        int[] pos = {0};
        while (pos[0] < m.length) {
            long tag = readVarint(m, pos);
            int field = (int) (tag >>> 3);
            if ((tag & 7) == 0) f.put(field, readVarint(m, pos));
            else if ((tag & 7) == 2) {
                int len = (int) readVarint(m, pos);
                if (pos[0] + len > m.length) throw new EOFException("message cut short");
                f.put(field, Arrays.copyOfRange(m, pos[0], pos[0] + len));
                pos[0] += len;
            } else throw new IOException("wire type " + (tag & 7));
        }
        return f;
    }

    private static long readVarint(byte[] m, int[] pos) throws EOFException {
        long v = 0;
        for (int shift = 0; ; shift += 7) {
            if (pos[0] >= m.length) throw new EOFException("message cut short");
            int b = m[pos[0]++] & 0xFF;
            v |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    private static void varint(ByteArrayOutputStream out, long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    private static String str(Object o) { return o instanceof byte[] b ? new String(b, StandardCharsets.UTF_8) : String.valueOf(o); }

    /** --pairing-port (6467) --control-port (6466) --root (-Dtv.root): runs until stopped. */
    public static void main(String[] args) throws Exception {
        int pairingPort = 6467, controlPort = 6466;
        String root = System.getProperty("tv.root", "tv-root");
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--pairing-port" -> pairingPort = Integer.parseInt(args[i + 1]);
                case "--control-port" -> controlPort = Integer.parseInt(args[i + 1]);
                case "--root" -> root = args[i + 1];
                default -> throw new IllegalArgumentException(args[i]);
            }
        }
        TvRemoteService s = start(pairingPort, controlPort, Paths.get(root));
        log("listening on 127.0.0.1:" + s.pairingPort() + " (pairing) and " + s.controlPort() + " (control), state in " + s.dir);
        Thread.currentThread().join();
    }
}
