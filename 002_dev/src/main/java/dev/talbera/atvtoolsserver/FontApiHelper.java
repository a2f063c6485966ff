/*
 * Static wrappers around font, typeface and SurfaceControl constructors and builder calls.
 * SansSerifTypefaceFactory chains them in order to build a regular-weight typeface from raw font
 * bytes, with system sans-serif as the fallback.
 */
package dev.talbera.atvtoolsserver;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.view.Surface;
import android.view.SurfaceControl;

import java.nio.ByteBuffer;

public abstract class FontApiHelper {
    public static Typeface.CustomFallbackBuilder setSansSerifFallback(Typeface.CustomFallbackBuilder customFallbackBuilder) {
        // Glyphs that are missing from the custom family resolve to the system sans-serif family.
        return customFallbackBuilder.setSystemFallback("sans-serif");
    }

    public static Typeface.CustomFallbackBuilder newCustomFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static Font.Builder setRegularWeight(Font.Builder builder) {
        // 400 is the regular weight on the standard 100–900 font weight scale.
        return builder.setWeight(400);
    }

    public static Font.Builder newFontBuilder(ByteBuffer byteBuffer) {
        return new Font.Builder(byteBuffer);
    }

    public static FontFamily.Builder newFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    public static Surface newSurface(SurfaceControl surfaceControl) {
        return new Surface(surfaceControl);
    }

    public static SurfaceControl.Transaction newTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void stepOne() {
    }

    public static void stepTwo() {
    }

    public static void stepThree() {
    }
}
