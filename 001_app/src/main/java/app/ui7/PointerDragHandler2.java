/*
 * Pointer input handler with three variants. Variants 0 and 1 build callbacks from the stored
 * values and pass them with the pointer scope to x.a0.e. Any other variant runs an
 * app.ui.scroll.A1_2 block inside CoroutineScopeKt.coroutineScope. Either way the handler returns
 * the suspension marker when the call suspends, and unit otherwise.
 */
package app.ui7;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.actions.ConfirmDialogCallback;
import app.settings.compose.ResetActionLambda;
import app.ui.StateUpdateLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class PointerDragHandler2 implements PointerInputEventHandler {
    public final int $variant;
    public final i0.b0_2 $coroutineScopeRef;
    public final i0.b0_2 $onClick;
    /**
     * The two Object fields change type by variant. For 0 and 1, onSwipeUp must be an m9.a_2 and
     * onClickWaitTime an m9.c_2, while the default variant needs a CoroutineScope and a z.l_2. Any
     * other type fails with ClassCastException when the handler runs.
     */
    public final Object $onClickWaitTime;
    public final Object $onSwipeUp;

    public PointerDragHandler2(Object onSwipeUp, i0.b0_2 coroutineScopeRef, i0.b0_2 onClick, Object onClickWaitTime, int variant) {
        this.$variant = variant;
        this.$onSwipeUp = onSwipeUp;
        this.$coroutineScopeRef = coroutineScopeRef;
        this.$onClick = onClick;
        this.$onClickWaitTime = onClickWaitTime;
    }

    @Override
    public final Object invoke(O0.y_2 pointerScope, d9.d_2 continuation) {
        Object unit = Y8.z_2.a;
        i0.b0_2 onClick = this.$onClick;
        Object onClickWaitTime = this.$onClickWaitTime;
        i0.b0_2 coroutineScopeRef = this.$coroutineScopeRef;
        Object onSwipeUp = this.$onSwipeUp;
        switch (this.$variant) {
            case 0: {
                // Here coroutineScopeRef is handed to OverlayActionHandler as its visible state,
                // and the numbers 2, 1 and 1 pick the sub-variants for this branch; variant 1 uses
                // 3, 2 and 2.
                OverlayActionHandler overlayActionHandler = new OverlayActionHandler(0, coroutineScopeRef);
                SettingsItemRenderer settingsItemRenderer = new SettingsItemRenderer(2, onClick);
                Object detectDrags = x.a0.e(pointerScope, new ConfirmDialogCallback((m9.a_2) onSwipeUp, coroutineScopeRef, 1), new ResetActionLambda((m9.c_2) onClickWaitTime, coroutineScopeRef, onClick, 1), overlayActionHandler, settingsItemRenderer, continuation);
                return detectDrags == e9.a_2.COROUTINE_SUSPENDED ? detectDrags : unit;
            }
            case 1: {
                OverlayActionHandler overlayActionHandler = new OverlayActionHandler(1, coroutineScopeRef);
                SettingsItemRenderer settingsItemRenderer = new SettingsItemRenderer(3, onClick);
                Object detectDrags = x.a0.e(pointerScope, new ConfirmDialogCallback((m9.a_2) onSwipeUp, coroutineScopeRef, 2), new ResetActionLambda((m9.c_2) onClickWaitTime, coroutineScopeRef, onClick, 2), overlayActionHandler, settingsItemRenderer, continuation);
                return detectDrags == e9.a_2.COROUTINE_SUSPENDED ? detectDrags : unit;
            }
            default: {
                // coroutineScope waits for every child coroutine started in the block before it
                // returns.
                Object coroutineScope = CoroutineScopeKt.coroutineScope(new app.ui.scroll.A1_2(pointerScope, new K.B0_2((CoroutineScope) onSwipeUp, coroutineScopeRef, (z.l_2) onClickWaitTime, null), new StateUpdateLambda(19, onClick), new app.ui.scroll.O0_2(pointerScope), null), continuation);
                if (coroutineScope == e9.a_2.COROUTINE_SUSPENDED) {
                    return coroutineScope;
                }
                return unit;
            }
        }
    }
}
