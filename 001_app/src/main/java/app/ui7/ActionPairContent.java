/*
 * Turns one stored zero-argument action into a two-argument callable that renders one of two
 * direction-pad screens from ComposeScreens, passing the action, the i0.s_2 first argument and the
 * result of i0.b_2.w(1).
 */
package app.ui7;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionPairContent implements Function2 {
    public final int variant;
    public final Function0 action;

    public ActionPairContent(Function0 function0, int i, int i2) {
        this.variant = i2;
        this.action = function0;

    }

    public final Object invoke(Object obj, Object obj2) {
        // Variant 0 renders DirectionPad; every other value, not just 1, renders
        // DpadControlsPreview.
        switch (this.variant) {
            case 0:

                i0.s_2 composer = (i0.s_2) obj;
                ((Number) obj2).intValue();
                int changed = i0.b_2.w(1);
                ComposeScreens.DirectionPad(this.action, composer, changed);
                return Unit.INSTANCE;

            default:
                i0.s_2 composer2 = (i0.s_2) obj;
                ((Number) obj2).intValue();
                int changed2 = i0.b_2.w(1);
                ComposeScreens.DpadControlsPreview(this.action, composer2, changed2);
                return Unit.INSTANCE;

        }
    }
}
