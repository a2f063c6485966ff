/*
 * Drag state built around a delta callback. scrollBy calls through its DragCallback update the
 * isForward and isBackward flags, while consumeDelta calls the callback directly and leaves the
 * flags as they are. runScroll runs a BinderFetchTask for this state inside coroutineScope, and
 * isInProgress reports canScroll. All three flags start false.
 */
package app.ui.scroll;

import kotlinx.coroutines.CoroutineScopeKt;

public final class DragState implements PrefsStore {
    public final m9.c_2 callback;
    public final DragCallback dragHandler;
    public final v.x0_2 mutex;
    public final i0.j0_2 canScroll;
    public final i0.j0_2 isForward;
    public final i0.j0_2 isBackward;

    public DragState(m9.c_2 callback) {
        this.callback = callback;
        this.dragHandler = new DragCallback(this);
        this.mutex = new v.x0_2();
        Boolean bool = Boolean.FALSE;
        this.canScroll = i0.b_2.p(bool);
        this.isForward = i0.b_2.p(bool);
        this.isBackward = i0.b_2.p(bool);
    }

    @Override
    public final boolean isInProgress() {
        return ((Boolean) this.canScroll.getValue()).booleanValue();
    }

    @Override
    public final Object runScroll(v.s0_2 priority, m9.e_2 block, f9.c_2 continuation) {
        Object objCoroutineScope = CoroutineScopeKt.coroutineScope(new BinderFetchTask(this, priority, block, null), continuation);
        // coroutineScope's suspension marker is passed up unchanged; any completed result is
        // replaced by unit.
        return objCoroutineScope == e9.a_2.COROUTINE_SUSPENDED ? objCoroutineScope : Y8.z_2.a;
    }

    @Override
    public final float consumeDelta(float delta) {
        return ((Number) this.callback.invoke(Float.valueOf(delta))).floatValue();
    }
}
