package dev.talbera.atvtoolsserver;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.tv.util.TvUtils;

import java.io.File;
import java.util.function.Supplier;

/** The screen as a bitmap: `screencap -p` (shell uid on a device); a stand-in may be set where there is none. */
public final class Screenshots {
    public static volatile Supplier<Bitmap> source = Screenshots::screencap;

    public static Bitmap capture() {
        try {
            return source.get();
        } catch (Throwable t) {
            log.Logger.log("screen capture failed: " + t.getMessage(), null);
            return null;
        }
    }

    static Bitmap screencap() {
        try {
            final File f = File.createTempFile("screen", ".png");
            TvUtils.runCommand("screencap", "-p", f.getAbsolutePath());
            final Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
            f.delete();
            return b;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
