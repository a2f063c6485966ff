package dev.talbera.atvtoolsserver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;

/** The cursor overlay of the shell server: a view in a window (or a SurfaceControl layer when useSurface). */
public final class AppState {
    public static WeakReference<AppState> appRef;
    /** True while the app wants the overlay (71 .. 70). */
    public static final AtomicBoolean showing = new AtomicBoolean(false);
    /** The font the cursor label uses, read once from the system fonts; null when absent. */
    public static final Lazy<ByteBuffer> fontData = LazyKt.lazy(() -> {
        try {
            return ByteBuffer.wrap(Files.readAllBytes(new File("/system/fonts/Roboto-Regular.ttf").toPath()));
        } catch (Exception e) {
            return null;
        }
    });

    /** True once the overlay view exists (71 then only shows it again). */
    public final AtomicBoolean pending = new AtomicBoolean(false);
    public final AtomicBoolean hidden = new AtomicBoolean(true);
    public final AtomicBoolean useSurface = new AtomicBoolean(false);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final float initialOffset = 0f;
    public final long hideDelay = 5000L;
    public final OverlayAction hideAction = new OverlayAction(this, 0);
    public volatile View cursorView;
    public volatile SurfaceWrapper cursorSurface;

    public AppState() {
        appRef = new WeakReference<>(this);
    }

    public void hideOverlay() {
        showing.set(false);
        handler.post(new OverlayAction(this, 2));
    }

    public void applyPosition(float x, float y) {
        handler.post(new PositionUpdater(this, x, y, 0));
    }

    /** A white dot with a dark ring, filling w x h. */
    public static Bitmap createCursorBitmap(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        float r = Math.min(w, h) / 2f;
        p.setColor(0xFF000000);
        c.drawCircle(w / 2f, h / 2f, r, p);
        p.setColor(0xFFFFFFFF);
        c.drawCircle(w / 2f, h / 2f, r * 0.75f, p);
        return b;
    }
}
