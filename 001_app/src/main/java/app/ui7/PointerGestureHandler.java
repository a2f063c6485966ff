/*
 * Builds four pointer-input callbacks from its fields and hands them to x.a0.e together with the
 * pointer scope and continuation, then passes that call's result on. cancelledState is shared by
 * three of the callbacks, while touchSlop and maxDistance reach only the SizedFrame.
 */
package app.ui7;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.clipboard.StateResetAction;
import app.settings.compose.SizedFrame;
import app.ui2.ActionCallback;
import app.ui6.StateAction;

public final class PointerGestureHandler implements PointerInputEventHandler {

    public final m9.a_2 onTap;
    public final i0.b0_2 pressedState;
    public final i0.b0_2 releasedState;
    public final i0.b0_2 cancelledState;
    public final float touchSlop;
    public final float maxDistance;

    public PointerGestureHandler(
            m9.a_2 function0,
            i0.b0_2 mutableState,
            i0.b0_2 mutableState2,
            i0.b0_2 mutableState3,
            float f,
            float f10) {
        this.onTap = function0;
        this.pressedState = mutableState;
        this.releasedState = mutableState2;
        this.cancelledState = mutableState3;
        this.touchSlop = f;
        this.maxDistance = f10;
    }

    @Override
    public final Object invoke(O0.y_2 scope, d9.d_2 continuation) {
        // ActionCallback gets index 14, StateAction 2, StateResetAction 13 and SizedFrame 3. Every
        // callback except the ActionCallback takes cancelledState, so all three write to one
        // holder.
        Object obj = x.a0.e(scope, new ActionCallback(this.onTap, 14), new StateAction(this.pressedState, this.releasedState, this.cancelledState, 2), new StateResetAction(13, this.cancelledState), new SizedFrame(this.touchSlop, this.maxDistance, this.cancelledState, 3), continuation);
        // A COROUTINE_SUSPENDED result is returned unchanged so the caller sees the suspension.
        // Any other result is replaced with Y8.z_2.a.
        if (obj == e9.a_2.COROUTINE_SUSPENDED) {
            return obj;
        }
        return Y8.z_2.a;
    }
}
