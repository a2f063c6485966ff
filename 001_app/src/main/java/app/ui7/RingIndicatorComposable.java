/*
 * Re-runnable call of GamepadScreen.RingIndicator, capturing the width, inner ring callback,
 * label, modifier, height, thickness, enabled flag and flags of one call so it can be repeated
 * with a new composer.
 */
package app.ui7;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RingIndicatorComposable implements Function2 {
    public final float $height;
    public final Function1 $innerRing;
    public final String $label;
    public final float $width;
    public final v0.r_2 $modifier;
    public final float $thickness;
    public final boolean $enabled;
    public final int $$dirty;

    public RingIndicatorComposable(float width, Function1 innerRing, String label, v0.r_2 modifier, float height, float thickness, boolean enabled, int dirty) {
        this.$width = width;
        this.$innerRing = innerRing;
        this.$label = label;
        this.$modifier = modifier;
        this.$height = height;
        this.$thickness = thickness;
        this.$enabled = enabled;
        this.$$dirty = dirty;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The flags are the captured $$dirty value with its lowest bit set, passed through
        // i0.b_2.w; the changed argument is cast to Integer but not otherwise used.
        GamepadScreen.RingIndicator(this.$width, this.$innerRing, this.$label, this.$modifier, this.$height, this.$thickness, this.$enabled, (i0.s_2) composer, i0.b_2.w(this.$$dirty | 1));
        return Unit.INSTANCE;
    }
}
