/*
 * Pointer input handler that, each time it runs, passes a new RunWithCleanupJob built from the
 * captured coroutine scope, start coordinates and HidCodeInfo to app.ui.scroll.R1_2.e.
 */
package app.ui7;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.hid.HidCodeInfo;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class DragGestureHandler implements PointerInputEventHandler {
    public final HidCodeInfo $item;
    public final CoroutineScope $scope;
    public final int $startX;
    public final int $startY;

    public DragGestureHandler(int startX, int startY, HidCodeInfo hidCodeInfo, CoroutineScope coroutineScope) {
        this.$scope = coroutineScope;
        this.$startX = startX;
        this.$startY = startY;
        this.$item = hidCodeInfo;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation<? super Unit> continuation) {
        int startX = this.$startX;
        int startY = this.$startY;
        Object result = app.ui.scroll.R1_2.e(pointerInputScope, new RunWithCleanupJob(this.$scope, startX, startY, this.$item, null), null, continuation, 11);
        // Returns the suspension marker unchanged so the caller suspends too; any other result is
        // replaced with Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
