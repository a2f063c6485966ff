/*
 * Applies the expanded flag to one of two receivers, chosen by variant. Variant 0 adjusts a C0.I_2
 * scope only when expanded. Any other variant writes accessibility-style text into a c1.l_2
 * receiver on every call.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ToggleMenuAction implements Function1 {
    public final int variant;
    public final boolean expanded;

    public ToggleMenuAction(boolean expanded, int variant) {
        this.variant = variant;
        this.expanded = expanded;
    }

    @Override
    public final Object invoke(Object receiver) {
        switch (this.variant) {
            case 0:
                C0.I_2 scope = (C0.I_2) receiver;
                if (this.expanded) {
                    // When expanded, this calls k with eight times b() and a with 0.9f. For
                    // example, b() = 2 gives k(16). When collapsed, the scope is left unchanged.
                    scope.k(scope.b() * 8);
                    scope.a(0.9f);
                }
                return Unit.INSTANCE;
            default:
                c1.l_2 semantics = (c1.l_2) receiver;
                c1.w_2.f(semantics, -1.0f);
                // The text written under the c1.u_2.b key follows the flag, so it has to be
                // rebuilt whenever expanded changes.
                String stateDescription = this.expanded ? "Expanded" : "Collapsed";
                c1.x_2 stateKey = c1.u_2.b;
                stateKey.a(semantics, stateDescription);
                c1.w_2.b(semantics, "Toggle menu");
                return Unit.INSTANCE;
        }
    }
}
