/*
 * Lays out a scrollable list during composition. It gets a list state from D.E_2.a and builds a
 * full-size modifier made scrollable with that state. Both go to M0.c_2.a along with an
 * item-building callback. That callback is an ApksExtractionJob built from the captured items,
 * label lambda, key, item content, state and changed value. It is kept across recompositions until
 * one of those five checked inputs changes.
 */
package app.settings.compose;

import i0.b0_2;

import java.util.List;

public final class PreferenceListContent implements m9.e_2
{
    public final List items;
    public final r0.c_2 labelLambda;
    public final Object key;
    public final m9.c_2 itemContent;
    public final b0_2 state;
    public final int changed;

    public PreferenceListContent(final List items, final r0.c_2 labelLambda, final Object key, final m9.c_2 itemContent, final b0_2 state, final int changed) {
        this.items = items;
        this.labelLambda = labelLambda;
        this.key = key;
        this.itemContent = itemContent;
        this.state = state;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final i0.s_2 composer = (i0.s_2)composerArg;
        if ((((Number)changedArg).intValue() & 0x3) != 0x2 || !composer.D()) {
            final D.C_2 listState = D.E_2.a(composer);
            final v0.r_2 scrollable = ScrollableModifiers.scrollable(androidx.compose.foundation.layout.c_2.f(v0.o_2.b, 1.0f), listState);
            // a0 with this fixed key, together with p(false) below, encloses the remember step.
            composer.a0(-631313310);
            final r0.c_2 labelLambda = this.labelLambda;
            final m9.c_2 itemContent = this.itemContent;
            // h checks the list and the key, and f checks the two lambdas and the state. The
            // results are combined with | rather than ||, so every check runs even after one has
            // already reported a change.
            final boolean inputsChanged = composer.h(this.items) | composer.f(labelLambda) | composer.h(this.key) | composer.f(itemContent);
            final b0_2 state = this.state;
            final boolean anyChanged = inputsChanged | composer.f(state);
            Object remembered = composer.O();
            // i0.n_2.a marks an empty slot on first composition, which forces creation even when
            // no input changed.
            if (anyChanged || remembered == i0.n_2.a) {
                remembered = new ApksExtractionJob(this.items, labelLambda, this.key, itemContent, state, this.changed);
                composer.l0(remembered);
            }
            final m9.c_2 function1 = (m9.c_2)remembered;
            composer.p(false);
            M0.c_2.a(scrollable, listState, null, null, null, null, false, function1, composer, 0);
        }
        else {
            composer.U();
        }
        return Y8.z_2.a;
    }
}
