// Stand-in for the TV's mDNS answers (what adbd's wireless debugging advertises): on a loopback UDP port, each query
// for _adb-tls-connect._tcp.local or _adb-tls-pairing._tcp.local is answered with its PTR, SRV (the service's port) and A
// (127.0.0.1) records, straight to the asker, as a unicast (QU) answer.
package stubs.tv;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class TvMdns implements Closeable {
    private final DatagramSocket socket;
    /** Service type (without ".local") to the port it is on. */
    private final Map<String, Integer> services;

    private TvMdns(int port, Map<String, Integer> services) throws IOException {
        this.services = services;
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::loop, "tv-mdns");
        t.setDaemon(true);
        t.start();
    }

    /** Answers for the connect service on adbPort and the pairing service on pairingPort. */
    public static TvMdns start(int port, int adbPort, int pairingPort) throws IOException {
        return new TvMdns(port, Map.of("_adb-tls-connect._tcp", adbPort, "_adb-tls-pairing._tcp", pairingPort));
    }

    public int port() { return socket.getLocalPort(); }

    @Override public void close() { socket.close(); }

    private void loop() {
        byte[] buf = new byte[1500];
        while (!socket.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                if (p.getLength() < 12 || (buf[2] & 0x80) != 0) continue; // answers are not for us
                int qd = ((buf[4] & 0xff) << 8) | (buf[5] & 0xff);
                int at = 12;
                for (int q = 0; q < qd; q++) {
                    StringBuilder name = new StringBuilder();
                    while (buf[at] != 0) {
                        int len = buf[at] & 0xff;
                        if (name.length() > 0) name.append('.');
                        name.append(new String(buf, at + 1, len, StandardCharsets.UTF_8));
                        at += len + 1;
                    }
                    at += 5; // end of name, type, class
                    String type = name.toString().replaceFirst("\\.local$", "");
                    Integer port = services.get(type);
                    if (port == null) continue;
                    byte[] answer = answer(type, port);
                    socket.send(new DatagramPacket(answer, answer.length, p.getSocketAddress()));
                }
            } catch (IOException | RuntimeException e) {
                // a closed socket ends the loop; a malformed query is dropped
            }
        }
    }

    private static byte[] answer(String type, int port) {
        String instance = "adb-STANDIN0001." + type + ".local", target = "standin.local";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{0, 0, (byte) 0x84, 0, 0, 0, 0, 1, 0, 0, 0, 2}); // response, 1 answer, 2 additional
        record(out, type + ".local", 12, name(instance));
        ByteArrayOutputStream srv = new ByteArrayOutputStream();
        srv.writeBytes(new byte[]{0, 0, 0, 0, (byte) (port >> 8), (byte) port});
        srv.writeBytes(name(target));
        record(out, instance, 33, srv.toByteArray());
        record(out, target, 1, new byte[]{127, 0, 0, 1});
        return out.toByteArray();
    }

    private static void record(ByteArrayOutputStream out, String name, int type, byte[] data) {
        out.writeBytes(name(name));
        out.writeBytes(new byte[]{0, (byte) type, 0, 1, 0, 0, 0, 120, (byte) (data.length >> 8), (byte) data.length});
        out.writeBytes(data);
    }

    private static byte[] name(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String label : name.split("\\.")) {
            byte[] b = label.getBytes(StandardCharsets.UTF_8);
            out.write(b.length);
            out.writeBytes(b);
        }
        out.write(0);
        return out.toByteArray();
    }
}
