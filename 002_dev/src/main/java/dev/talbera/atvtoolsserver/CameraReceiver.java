package dev.talbera.atvtoolsserver;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import dev.talbera.atvtoolsserver.wrappers.FakeContext;
import log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's camera on the TV. A command-port client that starts with the line camera:<width>:<height>:<audio 0|1>
 * then sends packets: 1 byte kind, 4 bytes big-endian length, payload (0 H.264 codec config, 1 an H.264 access unit,
 * 2 PCM 16-bit mono 44.1 kHz). The video fills the screen in an overlay window, decoded by MediaCodec into a
 * SurfaceView; the sound plays through an AudioTrack. The phone stops by closing the socket.
 */
public final class CameraReceiver implements SurfaceHolder.Callback {
    private static final String PREFIX = "camera:";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private final int width, height;
    private final AudioTrack audio;
    /** Access units that came before the decoder had its surface (fed to it then). */
    private final List<byte[]> pending = new ArrayList<>();
    private byte[] config;
    private MediaCodec decoder;
    private boolean closed;
    private View window;

    private CameraReceiver(int width, int height, boolean withAudio) {
        this.width = width;
        this.height = height;
        audio = withAudio ? new AudioTrack.Builder()
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(44100).setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
                .setBufferSizeInBytes(2 * AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT))
                .build() : null;
        if (audio != null) audio.play();
    }

    /** Whether the client's first line starts with camera: (the stream is put back, so other clients read their lines as before). */
    public static boolean isCamera(InputStream in) throws IOException {
        in.mark(PREFIX.length());
        int i = 0;
        while (i < PREFIX.length() && in.read() == PREFIX.charAt(i)) i++;
        in.reset();
        return i == PREFIX.length();
    }

    /** Shows the stream from its camera: line on until the phone closes the socket or it fails. */
    public static void receive(InputStream stream) {
        CameraReceiver r = null;
        int count = 0;
        try {
            final DataInputStream in = new DataInputStream(stream);
            final ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c; (c = in.read()) != '\n' && c != -1; ) line.write(c);
            final String[] h = line.toString(StandardCharsets.US_ASCII.name()).trim().split(":");
            r = new CameraReceiver(Integer.parseInt(h[1]), Integer.parseInt(h[2]), h[3].equals("1"));
            Logger.log("camera stream " + h[1] + "x" + h[2] + (r.audio != null ? " with audio" : ""), null);
            r.main.post(r::show);
            for (int kind; (kind = in.read()) != -1; count++) {
                final byte[] data = new byte[in.readInt()];
                in.readFully(data);
                if (kind == 2 && r.audio != null) r.audio.write(data, 0, data.length);
                else if (kind == 0 || kind == 1) r.video(kind == 0, data);
            }
        } catch (IOException | RuntimeException e) {
            Logger.log("camera stream failed: " + e.getMessage(), e);
        } finally {
            if (r != null) r.close();
            Logger.log("camera stream closed after " + count + " packets", null);
        }
    }

    private static WindowManager windowManager() {
        return (WindowManager) FakeContext.instance.getSystemService(Context.WINDOW_SERVICE);
    }

    /** On the main thread: a black full-screen overlay with the video centred in it at the stream's aspect ratio. */
    private void show() {
        final Context ctx = FakeContext.instance;
        final DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        final float scale = Math.min(dm.widthPixels / (float) width, dm.heightPixels / (float) height);
        final SurfaceView video = new SurfaceView(ctx);
        video.getHolder().addCallback(this);
        final FrameLayout frame = new FrameLayout(ctx);
        frame.setBackgroundColor(Color.BLACK);
        frame.addView(video, new FrameLayout.LayoutParams(Math.round(width * scale), Math.round(height * scale), Gravity.CENTER));
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                PixelFormat.OPAQUE);
        UiHelper.enableCutoutMode(lp);
        try {
            windowManager().addView(frame, lp);
            window = frame;
            Logger.log("camera overlay shown", null);
        } catch (RuntimeException e) {
            Logger.log("camera overlay failed", e);
        }
    }

    private synchronized void video(boolean isConfig, byte[] data) {
        if (isConfig) {
            config = data;
            pending.clear();
        }
        if (decoder != null) queue(data, isConfig ? MediaCodec.BUFFER_FLAG_CODEC_CONFIG : 0);
        else if (!isConfig && pending.size() < 300) pending.add(data);
    }

    /** One buffer into the decoder, then every decoded frame onto the surface. */
    private void queue(byte[] data, int flags) {
        final int i = decoder.dequeueInputBuffer(100_000);
        if (i >= 0) {
            decoder.getInputBuffer(i).put(data);
            decoder.queueInputBuffer(i, 0, data.length, System.nanoTime() / 1000, flags);
        }
        for (int o; (o = decoder.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER; ) {
            if (o >= 0) decoder.releaseOutputBuffer(o, true);
        }
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        if (closed) return;
        try {
            final MediaFormat f = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            f.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, width * height);
            decoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            decoder.configure(f, holder.getSurface(), null, 0);
            decoder.start();
            if (config != null) queue(config, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
            for (byte[] unit : pending) queue(unit, 0);
            pending.clear();
        } catch (IOException | RuntimeException e) {
            Logger.log("camera decoder failed", e);
            releaseDecoder();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        releaseDecoder();
    }

    private void releaseDecoder() {
        if (decoder != null) decoder.release();
        decoder = null;
    }

    private void close() {
        synchronized (this) {
            closed = true;
            releaseDecoder();
        }
        if (audio != null) audio.release();
        main.post(() -> {
            if (window != null) windowManager().removeView(window);
            window = null;
            Logger.log("camera overlay removed", null);
        });
    }
}
