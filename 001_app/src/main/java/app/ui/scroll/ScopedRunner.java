/*
 * Drag runner holding a delta consumer, an e0.z4_2 helper built with this runner and 1, and its
 * own mutex; drag runs a ConnectToDeviceAction for the block inside coroutineScope.
 */
package app.ui.scroll;

import kotlinx.coroutines.CoroutineScopeKt;

public final class ScopedRunner implements DragRunner {
    public final m9.c_2 $consumeScrollDelta;
    public final e0.z4_2 helper;
    public final v.x0_2 mutex;

    public ScopedRunner(m9.c_2 consumeScrollDelta) {
        this.$consumeScrollDelta = consumeScrollDelta;
        this.helper = new e0.z4_2(this, 1);
        this.mutex = new v.x0_2();
    }

    @Override
    public final Object drag(DragBlock block, DragContinuation continuation) {
        v.s0_2 priority = v.s0_2.Default;
        Object objCoroutineScope = CoroutineScopeKt.coroutineScope(new ConnectToDeviceAction(this, block, null), continuation);
        // The suspension marker is returned as it is so that the caller suspends; any completed
        // result becomes unit.
        return objCoroutineScope == e9.a_2.COROUTINE_SUSPENDED ? objCoroutineScope : Y8.z_2.a;
    }
}
