/*
 * Captures every argument of one call to K4.a_2.a so that the call can be replayed later as a
 * two-argument function of a composer and a changed value. The constructor stores the fourteen
 * values as given. invoke passes them back in the same order, together with the composer it
 * receives. The incoming changed integer is unboxed, but its value is not used.
 */
package app.settings.compose;

import java.util.List;

public final class BoundPreferenceContent implements m9.e_2
{
    public final Object key;
    public final m9.c_2 itemContent;
    public final List items;
    public final r0.c_2 selected;
    public final v0.r_2 modifier;
    public final boolean enabled;
    public final r0.c_2 titleLambda;
    public final r0.c_2 summaryLambda;
    public final ListConfig config;
    public final m9.c_2 trailing;
    public final r0.c_2 suffix;
    /**
     * The three changed integers are stored as given. On replay, only the first gets bit 0x1 set,
     * as described in invoke.
     */
    public final int changed;
    public final int changed2;
    public final int changed3;

    public BoundPreferenceContent(final Object key, final m9.c_2 itemContent, final List items, final r0.c_2 selected, final v0.r_2 modifier, final boolean enabled, final r0.c_2 titleLambda, final r0.c_2 summaryLambda, final ListConfig config, final m9.c_2 trailing, final r0.c_2 suffix, final int changed, final int changed2, final int changed3) {
        this.key = key;
        this.itemContent = itemContent;
        this.items = items;
        this.selected = selected;
        this.modifier = modifier;
        this.enabled = enabled;
        this.titleLambda = titleLambda;
        this.summaryLambda = summaryLambda;
        this.config = config;
        this.trailing = trailing;
        this.suffix = suffix;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        ((Integer)changedArg).intValue();
        // Bit 0x1 is forced on in the first flag word before it goes through i0.b_2.w, so changed
        // 0x10 is sent as i0.b_2.w(0x11). changed2 goes through i0.b_2.w without that bit, and
        // changed3 is passed raw.
        final int updatedChanged = i0.b_2.w(this.changed | 0x1);
        K4.a_2.a(this.key, this.itemContent, this.items, this.selected, this.modifier, this.enabled, this.titleLambda, this.summaryLambda, this.config, this.trailing, this.suffix, (i0.s_2)composerArg, updatedChanged, i0.b_2.w(this.changed2), this.changed3);
        return Y8.z_2.a;
    }
}
