/*
 * Pointer input handler for a window overlay: each invoke passes the PointerInputScope and four
 * helper objects built from the captured state to x.a0.e, and returns its suspension marker or
 * Unit. The second helper is an OverlayPositioner, which sets visibleState to false, measures the
 * screen and reports the overlay centre through onPositionChanged. The others receive
 * visibleState, or the layout params, window manager and anchor view.
 */
package app.ui7;

import android.view.View;
import android.view.WindowManager;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import d9.Continuation;
import e9.CoroutineSingletons;
import i0.MutableState;
import m9.Function1;
import O0.PointerInputScope;
import Y8.Unit;
import app.ui6.UiLambda;

public final class DragGestureHandler2 implements PointerInputEventHandler {
     public final MutableState visibleState;
    public final float density;
    public final WindowManager.LayoutParams layoutParams;
    public final Function1 onPositionChanged;
    public final WindowManager windowManager;
    public final View anchorView;
    public final MutableState expandedState;
    public final MutableState compactState;
    public final MutableState hoverState;
    public final i0.g0_2 widthState;
    public final i0.g0_2 heightState;

    public DragGestureHandler2(float density, View anchorView, WindowManager.LayoutParams layoutParams,
                               WindowManager windowManager, MutableState visibleState, MutableState expandedState, MutableState compactState,
                               MutableState hoverState, i0.g0_2 widthState, i0.g0_2 heightState,
                               Function1 onPositionChanged) {
        this.visibleState = visibleState;
        this.density = density;
        this.layoutParams = layoutParams;
        this.onPositionChanged = onPositionChanged;
        this.windowManager = windowManager;
        this.anchorView = anchorView;
        this.expandedState = expandedState;
        this.compactState = compactState;
        this.hoverState = hoverState;
        this.widthState = widthState;
        this.heightState = heightState;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation completion) {
         MutableState visible = this.visibleState;
        StateUpdater2 updater = new StateUpdater2(3, visible);
         WindowManager.LayoutParams params = this.layoutParams;
         WindowManager manager = this.windowManager;
         View anchor = this.anchorView;
         MutableState expanded = this.expandedState;
         MutableState compact = this.compactState;
         i0.g0_2 width = this.widthState;
         i0.g0_2 height = this.heightState;
         float density = this.density;
         Function1 onChange = this.onPositionChanged;
         MutableState hover = this.hoverState;
         // Arguments reach OverlayPositioner by position: expandedState fills its settings slot,
         // compactState its isExpanded slot and hoverState its isLandscape slot, so the names
         // differ between the two classes and the order must be kept.
         Object result = x.a0.e(scope, updater,
                new OverlayPositioner(density, anchor, params, manager, visible, expanded, compact, hover, width, height, onChange),
                new OverlayActionHandler(2, visible),
                new UiLambda(params, manager, anchor, 16), completion);
        // COROUTINE_SUSPENDED must be passed back untouched so the caller resumes this call later;
        // any finished result is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
