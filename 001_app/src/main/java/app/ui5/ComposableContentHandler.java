/*
 * Renders a ToolsSection's label in one of three forms, chosen by variant. Variants 0 and the
 * default pass the section's icon and resolved label to app.dispatch2.A1_2.b. Variant 1 passes
 * only the label text to H5_2.d. Every branch first asks composer.R whether to draw and calls
 * composer.U() instead when it returns false.
 */
package app.ui5;

import app.dispatch2.H5_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContentHandler implements Function2 {
    public final int variant;
    public final ToolsSection section;

    public ComposableContentHandler(ToolsSection section, int variant) {
        this.variant = variant;
        this.section = section;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        i0.s_2 composer = (i0.s_2) composerObject;
        int changed = (Integer) changedFlags;
        // 0 gives icon and label with an extra modifier argument, 1 gives the label text alone,
        // and any other value gives icon and label with no modifier.
        switch (this.variant) {
            case 0:
                // The second argument is false only when the low two bits of changed equal 2. For
                // example, changed = 2 gives (2 & 3) == 2, so R receives (0, false).
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    ToolsSection section = this.section;
                    // The label is resolved from section.labelRes through K6.b_2.b0 with the
                    // composer. The modifier is built from v0.o_2.b and 28, and 384 and 8 are
                    // passed as trailing flags.
                    app.dispatch2.A1_2.b(section.icon, K6.b_2.b0(section.labelRes, composer), androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 28), 0L, composer, 384, 8);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            case 1:
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    H5_2.d(K6.b_2.b0(this.section.labelRes, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, composer, 0, 24960, 241662);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            default:
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    ToolsSection section = this.section;
                    // Unlike variant 0, this passes null where variant 0 passes the built
                    // modifier, and uses trailing flags 0 and 12.
                    app.dispatch2.A1_2.b(section.icon, K6.b_2.b0(section.labelRes, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
        }
    }
}
