/*
 * Recomposition callback that calls AppUtils.ColorPanel again with the arguments captured at
 * construction. The composer argument is passed through, and the second invoke argument is
 * ignored. The first flag word has its lowest bit set and goes through
 * StateFactory.updateChangedFlags, while the second flag word is passed on unchanged.
 */
package app.hid;

import kotlin.Unit;

import runtime.Composer;

import runtime.StateFactory;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

public final class ContentComposable implements Function2 {
    public final boolean $content$inlined;
    public final Function1 $enabled;
    public final Function0 $modifier;
    public final long $onClick;
    public final int $$dirty;
    public final int $$dirty1;
    public final long $$default;

    public ContentComposable(long onClick, long defaultValue, Function1 enabled, Function0 modifier, boolean contentInlined, int dirty1, int dirty) {
        this.$onClick = onClick;
        this.$$default = defaultValue;
        this.$enabled = enabled;
        this.$modifier = modifier;
        this.$content$inlined = contentInlined;
        this.$$dirty1 = dirty1;
        this.$$dirty = dirty;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        // For example, a dirty1 of 4 becomes 5 before updateChangedFlags sees it.
        int value = StateFactory.updateChangedFlags(this.$$dirty1 | 1);
        AppUtils.ColorPanel(this.$onClick, this.$$default, this.$enabled, this.$modifier, this.$content$inlined, (Composer) composer, value, this.$$dirty);
        return Unit.INSTANCE;
    }
}
