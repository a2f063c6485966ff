/*
 * Makes an overlay window focusable or not to match a boolean state, then pushes the change to the
 * WindowManager. invoke makes a new instance through create, which keeps the scope argument in the
 * scope field, and runs invokeSuspend directly with Unit. The work therefore finishes inside the
 * call and never suspends. Nothing happens unless interactive is true and the window manager,
 * params and view are all non-null.
 */
package app.ui7;

import android.view.View;
import android.view.WindowManager;

import lang.Unit;
import continuation.Continuation;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import runtime.AnimationDefaults;
import runtime.MutableState;
import runtime.MutableStateHolder;
import kotlinx.coroutines.CoroutineScope;
import functions.Function2;
import result.ResultUtils;

/**
 * Coroutine to handle overlay window flag updates.
 */
public final class OverlayFlagCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final boolean interactive;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public final View overlayView;
    public final MutableState flagState;

    public OverlayFlagCoroutine(boolean interactive, WindowManager windowManager,
                             WindowManager.LayoutParams layoutParams, View overlayView,
                             MutableState flagState, Continuation continuation) {
        super(2, continuation);
        this.interactive = interactive;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.overlayView = overlayView;
        this.flagState = flagState;
    }

    @Override
    public Continuation create(Object result, Continuation continuation) {
        MutableState flagState = this.flagState;
        WindowManager windowManager = this.windowManager;
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        OverlayFlagCoroutine coroutine = new OverlayFlagCoroutine(interactive, windowManager, layoutParams, overlayView, flagState, continuation);
        // The scope is stored so invokeSuspend can read it back; the other fields carry over
        // unchanged.
        coroutine.scope = result;
        return coroutine;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        OverlayFlagCoroutine coroutine = (OverlayFlagCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);

        if (this.interactive && this.windowManager != null && this.layoutParams != null && this.overlayView != null) {
            MutableStateHolder flagState = this.flagState;
            AnimationDefaults dimens = ComposeScreens.LocalDimens;
            // flagState must hold a non-null Boolean, or the unboxing throws; true means the
            // window may take focus.
            boolean focusable = (Boolean) flagState.getValue();
            // 0x8 is WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            if (!focusable) {
                // The captured LayoutParams object is edited in place, so any other holder of the
                // same object sees the new flags too; for example, flags of 0 become 8 here.
                this.layoutParams.flags |= 0x8;
            } else {
                // -9 is ~0x8, so this clears only that bit and keeps every other flag.
                this.layoutParams.flags &= -9;
            }
            try {
                // updateViewLayout throws if the view is not attached; any throwable is passed to
                // ResultUtils.reportError instead of escaping the coroutine.
                this.windowManager.updateViewLayout(this.overlayView, this.layoutParams);
            } catch (Throwable e) {
                ResultUtils.reportError(e);
            }
        }
        return Unit.INSTANCE;
    }
}
