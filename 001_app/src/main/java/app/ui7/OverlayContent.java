/*
 * A composition callback that first checks a gate on the changed bits. If the gate passes, it
 * builds a modifier from v0.o_2.b and an 8-unit J.f.b shape and passes it to app.dispatch2.V4_2.a.
 * Colours are read from e0.q0_2.a, and the content is a SettingsIconContent built from compact.
 * The two click actions are kept across calls through composer.O and composer.l0, and are rebuilt
 * only when their inputs report a change or nothing is stored yet. If the gate fails, composer.U
 * is called and nothing is built.
 */
package app.ui7;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.ui2.SettingsIconContent;
import app.service.MultiActionLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public final class OverlayContent implements Function3 {
    public final CoroutineScope scope;
    public final i0.b0_2 expandedState;
    public final V0.Q0_2 onDismiss;
    public final i0.b0_2 stateHolder;
    public final boolean compact;

    public OverlayContent(CoroutineScope scope, i0.b0_2 expandedState, V0.Q0_2 onDismiss, i0.b0_2 stateHolder, boolean compact) {
        this.scope = scope;
        this.expandedState = expandedState;
        this.onDismiss = onDismiss;
        this.stateHolder = stateHolder;
        this.compact = compact;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        D.d_2 contentScope = (D.d_2) obj;
        i0.s_2 composer = (i0.s_2) obj2;
        int changed = (Integer) obj3;
        // For example, changed 17 passes 1 and true (17 & 17 = 17, not 16), while changed 16
        // passes 0 and false (16 & 17 = 16).
        if (composer.R(changed & 1, (changed & 17) != 16)) {
            View view = (View) composer.j(AndroidCompositionLocals_androidKt.f);
            // The same radius gives both the shape passed on and the one applied to the modifier.
            float cornerRadius = (float) 8;
            J.e_2 shape = J.f.b(cornerRadius);
            i0.a1_2 colorsLocal = e0.q0_2.a;
            long containerColor = ((e0.p0_2) composer.j(colorsLocal)).a;
            long contentColor = ((e0.p0_2) composer.j(colorsLocal)).b;
            v0.r_2 clippedModifier = b0.i_2.f(v0.o_2.b, J.f.b(cornerRadius));
            boolean viewChanged = composer.h(view);
            CoroutineScope scope = this.scope;
            // Uses the non-short-circuit |, so both composer.h calls run every time, even when the
            // first already returns true.
            boolean primaryInvalid = viewChanged | composer.h(scope);
            Object primaryAction = composer.O();
            i0.W_2 empty = i0.n_2.a;
            // A new MultiActionLambda is made and stored when the view or scope check reports a
            // change or the slot holds i0.n_2.a; otherwise the stored one is reused.
            if ((primaryInvalid) || primaryAction == empty) {
                primaryAction = new MultiActionLambda(23, view, scope);
                composer.l0(primaryAction);
            }
            Function0 onPrimary = (Function0) primaryAction;
            i0.b0_2 expandedState = this.expandedState;
            boolean expandedChanged = composer.f(expandedState);
            V0.Q0_2 onDismiss = this.onDismiss;
            boolean secondaryInvalid = expandedChanged | composer.f(onDismiss);
            Object secondaryAction = composer.O();
            // The same rule applies to the second action, keyed on expandedState and onDismiss.
            // stateHolder is not part of the check, so a changed stateHolder alone does not
            // rebuild it.
            if ((secondaryInvalid) || secondaryAction == empty) {
                secondaryAction = new MultiActionRunnable(onDismiss, expandedState, this.stateHolder, 3);
                composer.l0(secondaryAction);
            }
            // The two actions go in as the third and fourth arguments, with false and 239 as the
            // remaining settings.
            v0.r_2 clickableModifier = androidx.compose.foundation.a_2.j(clippedModifier, false, onPrimary, (Function0) secondaryAction, 239);
            app.dispatch2.V4_2.a(clickableModifier, shape, containerColor, contentColor, 0.0F, 0.0F, null, r0.h_2.d(-1207773948, new SettingsIconContent(this.compact, 6, (byte) 0), composer), composer, 12582912, 112);
        } else {
            composer.U();
        }
        return Unit.INSTANCE;
    }
}
