// Stand-in for the TV's screen and sound under Robolectric (no screen capture, no encoder, no audio capture):
// a moving test pattern, encoded as the simplest H.264 (each frame an IDR picture of uncompressed I_PCM
// macroblocks, after SPS and PPS as the codec-config packet, as an encoder sends them), and a 440 Hz tone as PCM.
package stubs.server;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import dev.talbera.atvtoolsserver.MirrorStreams;
import dev.talbera.atvtoolsserver.Screenshots;
import dev.talbera.atvtoolsserver.StreamSettings;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StandInSources {
    public static final int WIDTH = 320, HEIGHT = 180;

    /** Sets the stand-ins as the server's video, audio and screenshot sources. */
    public static void install() {
        MirrorStreams.video = Video::new;
        MirrorStreams.audio = Audio::new;
        Screenshots.source = () -> pattern(0);
    }

    public static Bitmap pattern(int frame) {
        Bitmap b = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.DKGRAY);
        Paint p = new Paint();
        p.setColor(Color.YELLOW);
        int x = (frame * 4) % WIDTH;
        c.drawRect(x, 40, x + 40, 140, p);
        return b;
    }

    static final class Video implements MirrorStreams.Source {
        private static final int MBW = (WIDTH + 15) / 16, MBH = (HEIGHT + 15) / 16;
        private int frame;
        private boolean configSent;

        Video(StreamSettings s) {
        }

        @Override
        public byte[] header() {
            return ByteBuffer.allocate(12).putInt(0x68323634).putInt(WIDTH).putInt(HEIGHT).array();
        }

        @Override
        public MirrorStreams.Packet next() throws java.io.IOException {
            if (!configSent) {
                configSent = true;
                final ByteArrayOutputStream config = new ByteArrayOutputStream();
                // SPS: Baseline, level 4.2, sps 0, frame_num in 4 bits, POC type 2, one reference frame, the size in
                // macroblocks, frames only, cropped to WIDTH x HEIGHT; no VUI
                config.writeBytes(new Nal().u(8, 66).u(8, 0xC0).u(8, 42).ue(0).ue(0).ue(2).ue(1).u(1, 0)
                        .ue(MBW - 1).ue(MBH - 1).u(1, 1).u(1, 1)
                        .u(1, 1).ue(0).ue((MBW * 16 - WIDTH) / 2).ue(0).ue((MBH * 16 - HEIGHT) / 2).u(1, 0).bytes(0x67));
                // PPS: pps 0 of sps 0, CAVLC, one slice group, one reference, no weighted prediction, QP 26, no deblocking control
                config.writeBytes(new Nal().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
                        .ue(0).ue(0).ue(0).u(1, 0).u(1, 0).u(1, 0).bytes(0x68));
                return new MirrorStreams.Packet(0, false, true, config.toByteArray());
            }
            try {
                Thread.sleep(frame == 0 ? 0 : 33);
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException();
            }
            final int[] argb = new int[WIDTH * HEIGHT];
            pattern(frame).getPixels(argb, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
            // IDR slice: first macroblock 0, type I (all), pps 0, frame_num 0, idr_pic_id, no marking changes, QP delta 0
            final Nal slice = new Nal().ue(0).ue(7).ue(0).u(4, 0).ue(frame & 1).u(1, 0).u(1, 0).ue(0);
            for (int my = 0; my < MBH; my++) {
                for (int mx = 0; mx < MBW; mx++) {
                    slice.ue(25).align(); // I_PCM: the samples as they are, Y 16x16 then Cb and Cr 8x8 (BT.601)
                    for (int plane = 0; plane < 3; plane++) {
                        final int n = plane == 0 ? 16 : 8, step = 16 / n;
                        for (int y = 0; y < n; y++) {
                            for (int x = 0; x < n; x++) {
                                final int c = argb[Math.min(my * 16 + y * step, HEIGHT - 1) * WIDTH + Math.min(mx * 16 + x * step, WIDTH - 1)];
                                final int r = c >> 16 & 0xff, g = c >> 8 & 0xff, b = c & 0xff;
                                slice.u(8, plane == 0 ? 16 + ((66 * r + 129 * g + 25 * b + 128) >> 8)
                                        : plane == 1 ? 128 + ((-38 * r - 74 * g + 112 * b + 128) >> 8)
                                        : 128 + ((112 * r - 94 * g - 18 * b + 128) >> 8));
                            }
                        }
                    }
                }
            }
            return new MirrorStreams.Packet(frame++ * 33_333L, true, slice.bytes(0x65));
        }

        @Override
        public void close() {
        }
    }

    /** The bits of one NAL unit's payload; bytes() ends them and gives the unit with its start code, header and emulation prevention. */
    static final class Nal {
        private final ByteArrayOutputStream rbsp = new ByteArrayOutputStream();
        private int bits, count;

        Nal u(int n, int value) {
            for (int i = n - 1; i >= 0; i--) {
                bits = bits << 1 | (value >>> i & 1);
                if (++count == 8) {
                    rbsp.write(bits);
                    bits = count = 0;
                }
            }
            return this;
        }

        /** Exp-Golomb, unsigned (a signed 0 is the same). */
        Nal ue(int value) {
            final int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(length - 1, 0).u(length, value + 1);
        }

        Nal align() {
            while (count != 0) u(1, 0);
            return this;
        }

        byte[] bytes(int header) {
            u(1, 1).align();
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(new byte[] {0, 0, 0, 1, (byte) header});
            int zeros = 0;
            for (byte b : rbsp.toByteArray()) {
                if (zeros == 2 && (b & 0xff) <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                out.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return out.toByteArray();
        }
    }

    static final class Audio implements MirrorStreams.Source {
        private long sample;

        Audio(StreamSettings s) {
        }

        @Override
        public byte[] header() {
            return null;
        }

        @Override
        public MirrorStreams.Packet next() throws java.io.IOException {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException();
            }
            ByteBuffer pcm = ByteBuffer.allocate(960 * 4).order(ByteOrder.LITTLE_ENDIAN); // 20 ms, stereo 16-bit
            for (int i = 0; i < 960; i++, sample++) {
                short v = (short) (Math.sin(2 * Math.PI * 440 * sample / 48000.0) * 8000);
                pcm.putShort(v).putShort(v);
            }
            return new MirrorStreams.Packet(sample * 1_000_000L / 48000, false, pcm.array());
        }

        @Override
        public void close() {
        }
    }
}
