/*
 * Hosts the bottom sheet content unless hidden is set. When shown, it keeps two objects in
 * composer slots across passes. The first is a DragAnimationLambda, rebuilt whenever the anchor
 * state, offset or sheet state changes. The second is a B2_2 callback over heightState, created
 * once. The resulting modifier and callback are handed to BottomSheetHost.bottomSheetContent
 * together with the nav field.
 */
package app.ui5;

import app.dispatch2.B2_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConditionalLayoutHandler implements Function2 {
    public final boolean hidden;
    public final i0.Z0_2 anchorState;
    public final float offset;
    public final ExpandableSheetState sheetState;
    public final C3.A_2 navController;
    public final i0.b0_2 dragState;
    public final i0.g0_2 heightState;

    public ConditionalLayoutHandler(boolean hidden, i0.Z0_2 anchorState, float offset, ExpandableSheetState sheetState, C3.A_2 navController, i0.b0_2 dragState, i0.g0_2 heightState) {
        this.hidden = hidden;
        this.anchorState = anchorState;
        this.offset = offset;
        this.sheetState = sheetState;
        this.navController = navController;
        this.dragState = dragState;
        this.heightState = heightState;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        i0.s_2 composer = (i0.s_2) composerObject;
        int changed = (Integer) changedFlags;
        Function1 function1;
        // When R returns false, nothing below runs and composer.U() is called instead.
        if (composer.R(changed & 1, (changed & 3) != 2)) {
            if (this.hidden) {
                // Each branch opens a group with a0 under its own key and closes it with p(false).
                // The hidden branch keeps this open/close pair even though it draws nothing.
                composer.a0(-2097729023);
                composer.p(false);
            } else {
                composer.a0(-2098953337);
                v0.o_2 modifier = v0.o_2.b;
                // The non-short-circuit | means all three change checks run on every pass, even
                // after one of them has already reported a change.
                boolean invalid = composer.f(this.anchorState) | composer.c(this.offset) | composer.f(this.sheetState);
                Object remembered = composer.O();
                // The lambda is rebuilt when any input changed, or when the slot still holds the
                // i0.n_2.a marker on the first pass. The new lambda is then stored with l0 so the
                // next pass can reuse it.
                if (invalid || remembered == i0.n_2.a) {
                    function1 = new DragAnimationLambda(this.dragState, this.offset, this.sheetState, this.anchorState);
                    composer.l0(function1);
                } else {
                    function1 = (Function1) remembered;
                }
                v0.r_2 sizeModifier = androidx.compose.foundation.layout.a_2.k(modifier, function1);
                Object sizeCallback = composer.O();
                // Unlike the drag lambda, this callback has no change check. It is created only
                // when the slot holds i0.n_2.a, so later passes reuse the first B2_2 built over
                // heightState.
                if (sizeCallback == i0.n_2.a) {
                    sizeCallback = new B2_2(this.heightState, 1);
                    composer.l0(sizeCallback);
                }
                BottomSheetHost.bottomSheetContent(sizeModifier, this.navController, (Function1) sizeCallback, composer, 384);
                composer.p(false);
            }
        } else {
            composer.U();
        }
        return Unit.INSTANCE;
    }
}
