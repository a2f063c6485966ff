/*
 * Pointer-input handler that starts one of two gesture routines on the given scope, chosen by
 * kind. Both routines share a panel-state FloatState and a panel-size FloatState. Kind 0 launches
 * a ScreenLambda through ScrollHelper.launchInScope$default; any other kind runs an ActionHandler
 * through CoroutineHelper.runScoped. When the helper suspends, the result is returned as
 * COROUTINE_SUSPENDED, and otherwise as Unit, so the caller's coroutine suspends or completes to
 * match.
 */
package app.hid;

import app.ui.ActionHandler;

import app.ui.ScreenLambda;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import runtime.FloatState;

import kotlin.Unit;

import app.ui.scroll.CoroutineHelper;

import app.ui.scroll.ScrollHelper;

public final class PointerDragHandler implements PointerInputEventHandler {
    public final int kind;
    public final FloatState $panelState$delegate;
    public final FloatState $panelSize$delegate;

    public PointerDragHandler(FloatState $this$collectionStates$iv, FloatState $this$groups$iv, int i) {
        this.kind = i;
        this.$panelState$delegate = $this$collectionStates$iv;
        this.$panelSize$delegate = $this$groups$iv;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope scope, Continuation<? super Unit> continuation) {
        int i = this.kind;
        FloatState areaSize$delegate = this.$panelSize$delegate;
        FloatState panelState$delegate = this.$panelState$delegate;
        switch (i) {
            case 0:
                // Gives the ScreenLambda the same scope and both states, so its updates land in
                // the states this handler was built with.
                Object launchResult = ScrollHelper.launchInScope$default(scope,
                        null,
                        null,
                        new ScreenLambda(scope, panelState$delegate, areaSize$delegate, 11), continuation, 7);
                return launchResult == CoroutineSingletons.COROUTINE_SUSPENDED ? launchResult : Unit.INSTANCE;
            default:
                // runScoped takes one null rather than two, and ActionHandler is built without the
                // extra selector argument that ScreenLambda gets.
                Object scopedResult = CoroutineHelper.runScoped(scope,
                        null,
                        new ActionHandler(scope, panelState$delegate, areaSize$delegate),
                        continuation,
                        7);
                return scopedResult == CoroutineSingletons.COROUTINE_SUSPENDED ? scopedResult : Unit.INSTANCE;
        }
    }
}
