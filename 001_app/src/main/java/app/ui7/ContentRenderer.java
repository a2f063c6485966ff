/*
 * Calls ComposeLayoutsKt.ItemHighlight again with the captured modifier, three colours, enabled
 * flag, elevation and default flags, using the Composer it is given, and returns Unit.
 */
package app.ui7;

import i0.Composer;
import v0.Modifier;
import Y8.Unit;

public final class ContentRenderer implements m9.Function2 {
    public final Modifier colorScheme;
    public final long containerColor;
    public final long contentColor;
    public final long borderColor;
    public final boolean enabled;
    public final float elevation;
    public final int changedFlags;
    public final int defaultFlags;

    public ContentRenderer(Modifier colorScheme, long containerColor, long contentColor, long borderColor,
            boolean enabled, float elevation, int changedFlags, int defaultFlags) {
        this.colorScheme = colorScheme;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.borderColor = borderColor;
        this.enabled = enabled;
        this.elevation = elevation;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
         Composer composer = (Composer) o;
        ((Integer)o1).getClass();
        // The Integer argument is only cast and null-checked by the getClass() call above;
        // changedFlags with its lowest bit set, not that argument, goes through i0.b_2.w.
        int flags = i0.b_2.w(changedFlags | 1);
        float elevationValue = elevation;
        int defaults = defaultFlags;
                ComposeLayoutsKt.ItemHighlight(colorScheme, containerColor, contentColor, borderColor, enabled, elevationValue, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
