/*
 * Wrappers for the API 28 weight-taking typeface factory and for setting a window's display cutout
 * mode.
 */
package dev.talbera.atvtoolsserver;

import android.graphics.Typeface;
import android.view.WindowManager;

public abstract class UiHelper {
    public static Typeface createRegularTypeface(Typeface typeface) {
        // Weight 400 (regular) and not italic.
        return Typeface.create(typeface, 400, false);
    }

    public static void enableCutoutMode(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
