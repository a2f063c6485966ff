/*
 * Pointer-input handler that links a shared FloatState to pointer tracking, choosing by kind both
 * the helper that starts the work and how positions are converted. Kinds 0 and 2 launch a
 * PointerFractionCalculator through ScrollHelper.launchInScope$default. Kind 1 and every other
 * kind run a PointerFractionLambda through CoroutineHelper.runScoped. Kinds 0 and 1 build the
 * converter with kind 0 and store a 0..360 value from the low coordinate bits; the remaining kinds
 * use converter kind 1 and store a 0..1 fraction from the high bits.
 */
package app.hid;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import runtime.FloatState;

import app.ui.scroll.CoroutineHelper;

import app.ui.scroll.ScrollHelper;

public final class PointerGestureHandler implements PointerInputEventHandler {
    public final int kind;
    public final FloatState $fraction;

    public PointerGestureHandler(FloatState $i$f$collectionStates, int i) {
        this.kind = i;
        this.$fraction = $i$f$collectionStates;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope scope, Continuation<? super Unit> continuation) {
        int i = this.kind;
        FloatState $panelStatesEntityState = this.$fraction;
        switch (i) {
            case 0:
                Object hueLaunchResult = ScrollHelper.launchInScope$default(
                        scope,
                        null,
                        null,
                        new PointerFractionCalculator(scope, $panelStatesEntityState, 0), continuation,
                        7);
                // Returning COROUTINE_SUSPENDED lets the caller suspend until the helper resumes
                // it; any other result completes with Unit.
                return hueLaunchResult == CoroutineSingletons.COROUTINE_SUSPENDED ? hueLaunchResult : Unit.INSTANCE;
            case 1:
                Object hueScopedResult = CoroutineHelper.runScoped(
                        scope,
                        null,
                        new PointerFractionLambda(scope, $panelStatesEntityState, 0), continuation,
                        7);
                return hueScopedResult == CoroutineSingletons.COROUTINE_SUSPENDED ? hueScopedResult : Unit.INSTANCE;
            case 2:
                Object fractionLaunchResult = ScrollHelper.launchInScope$default(
                        scope,
                        null,
                        null,
                        new PointerFractionCalculator(scope, $panelStatesEntityState, 1), continuation,
                        7);
                return fractionLaunchResult == CoroutineSingletons.COROUTINE_SUSPENDED ? fractionLaunchResult : Unit.INSTANCE;
            // Every kind above 2 also lands here, so it tracks a 0..1 fraction through runScoped,
            // like kind 3.
            default:
                Object fractionScopedResult = CoroutineHelper.runScoped(
                        scope,
                        null,
                        new PointerFractionLambda(scope, $panelStatesEntityState, 1), continuation,
                        7);
                return fractionScopedResult == CoroutineSingletons.COROUTINE_SUSPENDED ? fractionScopedResult : Unit.INSTANCE;
        }
    }
}
