/*
 * Re-runnable call of GamepadScreen.FaceButtons: it captures the items, content, style, sizes and
 * flags of one call so the same call can be repeated with a new composer.
 */
package app.ui7;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FaceButtonsComposable implements Function2 {
    public final Function2 $content;
    public final float $height;
    public final Set $items;
    public final float $spacing;
    public final v0.r_2 $style;
    public final float $width;
    public final int $$dirty;

    public FaceButtonsComposable(Set items, Function2 content, v0.r_2 style, float width, float height, float spacing, int dirty) {
        this.$items = items;
        this.$content = content;
        this.$style = style;
        this.$width = width;
        this.$height = height;
        this.$spacing = spacing;
        this.$$dirty = dirty;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        // The captured $$dirty value with its lowest bit set goes through i0.b_2.w before being
        // passed on; the changed argument is only cast to Integer, never read.
        int updatedFlags = i0.b_2.w(this.$$dirty | 1);
        float height = this.$height;
        float spacing = this.$spacing;
        GamepadScreen.FaceButtons(this.$items, this.$content, this.$style, this.$width, height, spacing, (i0.s_2) composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
