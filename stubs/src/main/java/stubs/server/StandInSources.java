// Stand-in for the TV's screen and sound under Robolectric (no screen capture, no encoder, no audio capture):
// a moving test pattern as "frames" (raw RGB rows, not a real H.264 stream) and a 440 Hz tone as PCM.
package stubs.server;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import dev.talbera.atvtoolsserver.MirrorStreams;
import dev.talbera.atvtoolsserver.Screenshots;
import dev.talbera.atvtoolsserver.StreamSettings;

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
        private final int tag;
        private int frame;

        Video(StreamSettings s) {
            tag = s.videoCodec.equals("h265") ? 0x68323635 : s.videoCodec.equals("av1") ? 0x00617631 : 0x68323634;
        }

        @Override
        public byte[] header() {
            return ByteBuffer.allocate(12).putInt(tag).putInt(WIDTH).putInt(HEIGHT).array();
        }

        @Override
        public MirrorStreams.Packet next() throws java.io.IOException {
            try {
                Thread.sleep(frame == 0 ? 0 : 33);
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException();
            }
            // one row of the pattern per frame keeps packets small
            Bitmap b = pattern(frame);
            ByteBuffer row = ByteBuffer.allocate(WIDTH * 4);
            for (int x = 0; x < WIDTH; x++) row.putInt(b.getPixel(x, HEIGHT / 2));
            return new MirrorStreams.Packet(frame++ * 33_333L, frame == 1, row.array());
        }

        @Override
        public void close() {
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
