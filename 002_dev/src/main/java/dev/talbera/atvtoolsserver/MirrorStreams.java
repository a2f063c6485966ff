package dev.talbera.atvtoolsserver;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.util.DisplayMetrics;

import dev.talbera.atvtoolsserver.wrappers.FakeContext;
import log.Logger;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * Mirroring streams. Video (19003): 12-byte header (codec tag, width, height, big-endian) then packets of
 * 8-byte pts (bit 63 codec config, bit 62 key frame), 4-byte size, payload. Audio (19004): raw PCM 48 kHz 16-bit, or for
 * an encoded codec the same 12-byte packet framing. Sources: the screen through a VirtualDisplay into a
 * MediaCodec encoder, and REMOTE_SUBMIX audio; a stand-in may be set where these cannot run.
 */
public final class MirrorStreams {
    /** A stream of packets. header(): 12 bytes or null; next(): null at the end. */
    public interface Source {
        byte[] header() throws IOException;

        Packet next() throws IOException;

        void close();
    }

    public static final class Packet {
        public final long pts;
        public final boolean key;
        public final boolean config;
        public final byte[] data;

        public Packet(long pts, boolean key, byte[] data) {
            this(pts, key, false, data);
        }

        public Packet(long pts, boolean key, boolean config, byte[] data) {
            this.pts = pts;
            this.key = key;
            this.config = config;
            this.data = data;
        }
    }

    public interface SourceFactory {
        Source open(StreamSettings settings) throws IOException;
    }

    public static volatile SourceFactory video = ScreenSource::new;
    public static volatile SourceFactory audio = SubmixSource::new;
    private static ServerSocket videoSocket, audioSocket;

    public static void start(int videoPort, int audioPort) throws IOException {
        videoSocket = listen(videoPort, "video", true);
        audioSocket = listen(audioPort, "audio", false);
    }

    public static void stop() {
        try {
            if (videoSocket != null) videoSocket.close();
            if (audioSocket != null) audioSocket.close();
        } catch (IOException ignored) {
        }
    }

    private static ServerSocket listen(int port, String name, boolean isVideo) throws IOException {
        final ServerSocket ss = new ServerSocket(port, 4);
        final Thread t = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    final Socket s = ss.accept();
                    new Thread(() -> serve(s, name, isVideo), name + "-stream").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, name + "-acceptor");
        t.setDaemon(true);
        t.start();
        Logger.log(name + " stream on " + ss.getLocalSocketAddress(), null);
        return ss;
    }

    private static void serve(Socket socket, String name, boolean isVideo) {
        Source source = null;
        int count = 0;
        try (Socket s = socket) {
            s.setTcpNoDelay(true);
            final StreamSettings settings = StreamSettings.current;
            source = (isVideo ? video : audio).open(settings);
            final DataOutputStream out = new DataOutputStream(s.getOutputStream());
            final byte[] header = source.header();
            if (header != null) out.write(header);
            final boolean framed = isVideo || !"raw".equals(settings.audioCodec);
            Packet p;
            while (!settings.stopped(isVideo) && (p = source.next()) != null) {
                if (framed) {
                    out.writeLong((p.config ? Long.MIN_VALUE : 0L) | (p.key ? 1L << 62 : 0L) | (p.pts & 0x3FFFFFFFFFFFFFFFL));
                    out.writeInt(p.data.length);
                }
                out.write(p.data);
                out.flush();
                count++;
            }
        } catch (IOException e) {
            Logger.log(name + " stream ended: " + e.getMessage(), null);
        } finally {
            if (source != null) source.close();
            Logger.log(name + " stream closed after " + count + " packets", null);
        }
    }

    static byte[] header(int tag, int width, int height) {
        return ByteBuffer.allocate(12).putInt(tag).putInt(width).putInt(height).array();
    }

    /** The screen: a VirtualDisplay mirrors it into an encoder's input surface (shell uid on a device). */
    static final class ScreenSource implements Source {
        private final MediaCodec codec;
        private final VirtualDisplay display;
        private final int tag, width, height;
        private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        ScreenSource(StreamSettings s) throws IOException {
            final DisplayMetrics dm = FakeContext.instance.getResources().getDisplayMetrics();
            final float scale = Math.min(1f, s.maxSize / (float) Math.max(dm.widthPixels, dm.heightPixels));
            width = Math.round(dm.widthPixels * scale) & ~7;
            height = Math.round(dm.heightPixels * scale) & ~7;
            final String mime = s.videoCodec.equals("h265") ? MediaFormat.MIMETYPE_VIDEO_HEVC
                    : s.videoCodec.equals("av1") ? MediaFormat.MIMETYPE_VIDEO_AV1 : MediaFormat.MIMETYPE_VIDEO_AVC;
            tag = s.videoCodec.equals("h265") ? 0x68323635 : s.videoCodec.equals("av1") ? 0x00617631 : 0x68323634;
            final MediaFormat f = MediaFormat.createVideoFormat(mime, width, height);
            f.setInteger(MediaFormat.KEY_BIT_RATE, s.videoBitrate);
            f.setInteger(MediaFormat.KEY_FRAME_RATE, s.maxFps);
            f.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            f.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
            codec = MediaCodec.createEncoderByType(mime);
            codec.configure(f, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            final DisplayManager dmgr = FakeContext.instance.getSystemService(DisplayManager.class);
            display = dmgr.createVirtualDisplay("mirror", width, height, dm.densityDpi, codec.createInputSurface(),
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR);
            codec.start();
        }

        @Override
        public byte[] header() {
            return MirrorStreams.header(tag, width, height);
        }

        @Override
        public Packet next() {
            while (true) {
                final int i = codec.dequeueOutputBuffer(info, 100_000);
                if (i < 0) continue;
                final ByteBuffer b = codec.getOutputBuffer(i);
                final byte[] data = new byte[info.size];
                b.position(info.offset);
                b.get(data);
                codec.releaseOutputBuffer(i, false);
                final boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                final boolean key = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                return new Packet(info.presentationTimeUs, key, config, data);
            }
        }

        @Override
        public void close() {
            display.release();
            codec.stop();
            codec.release();
        }
    }

    /** What the TV plays (REMOTE_SUBMIX), 48 kHz stereo 16-bit PCM, sent raw. */
    static final class SubmixSource implements Source {
        private final AudioRecord record;
        private final byte[] buffer = new byte[3840];

        SubmixSource(StreamSettings s) throws IOException {
            record = new AudioRecord(MediaRecorder.AudioSource.REMOTE_SUBMIX, 48000, AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, buffer.length * 4);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) throw new IOException("audio capture not available");
            record.startRecording();
        }

        @Override
        public byte[] header() {
            return null;
        }

        @Override
        public Packet next() {
            final int n = record.read(buffer, 0, buffer.length);
            if (n <= 0) return null;
            final byte[] data = new byte[n];
            System.arraycopy(buffer, 0, data, 0, n);
            return new Packet(System.nanoTime() / 1000, false, data);
        }

        @Override
        public void close() {
            record.stop();
            record.release();
        }
    }
}
