/*
 * Wraps two zero-argument actions as a two-argument callable that renders either
 * RemoteScreenKt.ConnectionStatusCard or ComposeScreens.PairingStatusPanel, chosen by the variant
 * fixed at construction. Both screens receive the primary and secondary actions in that order,
 * plus the result of i0.b_2.w(55).
 */
package app.ui7;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DualActionContent implements Function2 {
    public final int variant;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;

    public DualActionContent(Function0 function0, Function0 function02, int i, int i2) {
        this.variant = i2;
        this.primaryAction = function0;
        this.secondaryAction = function02;
    }

    public final Object invoke(Object obj, Object obj2) {
        // Variant 0 selects the connection card; any other value selects the pairing panel.
        switch (this.variant) {
            case 0:
                i0.s_2 $composer = (i0.s_2) obj;
                ((Number) obj2).intValue();
                int changed = i0.b_2.w(55);
                RemoteScreenKt.ConnectionStatusCard(this.primaryAction, this.secondaryAction, $composer, changed);
                return Unit.INSTANCE;
            default:
                i0.s_2 $composer2 = (i0.s_2) obj;
                ((Number) obj2).intValue();
                int changed2 = i0.b_2.w(55);
                ComposeScreens.PairingStatusPanel(this.primaryAction, this.secondaryAction, $composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
