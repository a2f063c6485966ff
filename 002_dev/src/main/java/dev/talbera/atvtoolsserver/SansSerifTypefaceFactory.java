/*
 * Builds the sans-serif Typeface for the given API level. On API 29 and later it loads
 * AppState.fontData as a regular-weight font family with system sans-serif as the fallback, and
 * returns null if there are no bytes. API 28 uses a regular-weight SANS_SERIF, and older levels
 * use plain SANS_SERIF.
 */
package dev.talbera.atvtoolsserver;

import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.os.Build;

import java.nio.ByteBuffer;

public final class SansSerifTypefaceFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Shared zero-argument instance.
     */
    public static final SansSerifTypefaceFactory instance = new SansSerifTypefaceFactory(0);

    public SansSerifTypefaceFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        try {
            try {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 29) {
                    ByteBuffer byteBuffer = (ByteBuffer) AppState.fontData.getValue();
                    // On API 29 and later, missing font bytes return null instead of falling back
                    // to the system typeface.
                    if (byteBuffer != null) {
                        FontApiHelper.stepThree();
                        Font font = FontApiHelper.setRegularWeight(FontApiHelper.newFontBuilder(byteBuffer)).build();
                        FontApiHelper.stepOne();
                        FontFamily fontFamily = FontApiHelper.newFontFamilyBuilder(font).build();
                        FontApiHelper.stepTwo();
                        return FontApiHelper.setSansSerifFallback(FontApiHelper.newCustomFallbackBuilder(fontFamily)).build();
                    } else {
                        return null;
                    }
                } else {
                    // The weight-taking Typeface.create overload exists only from API 28, hence
                    // the split.
                    return sdkInt >= 28 ? UiHelper.createRegularTypeface(Typeface.SANS_SERIF) : Typeface.SANS_SERIF;
                }
            } catch (Exception unused) {
                // A failure while building, such as Font.Builder.build throwing IOException on bad
                // bytes, retries with the system typeface path; if that also throws, the outer
                // catch returns null.
                return Build.VERSION.SDK_INT >= 28 ? UiHelper.createRegularTypeface(Typeface.SANS_SERIF) : Typeface.SANS_SERIF;
            }
        } catch (Exception unused2) {
            return null;
        }
    }
}
