/*
 * Fling handler that runs a FlingCoroutine for the given velocity and scroll scope inside
 * withContext, on a NoOpModifier context element fixed at construction.
 */
package app.ui.scroll;

import kotlinx.coroutines.BuildersKt;

public final class ContextualDragger implements AppListViewModel {
    public t.v_2 scrollableState;
    public final NoOpModifier scrollContext;

    public ContextualDragger(t.v_2 scrollableState) {
        NoOpModifier context = androidx.compose.foundation.gestures.b_2.c;
        this.scrollableState = scrollableState;
        this.scrollContext = context;
    }

    @Override
    public final Object fling(FieldRowKt scrollScope, float velocity, d9.d_2 continuation) {
        FlingCoroutine flingCoroutine = new FlingCoroutine(velocity, this, scrollScope, null);
        // withContext returns the block's result, or the suspension marker when the caller has to
        // wait for the fling to finish.
        return BuildersKt.withContext(this.scrollContext, flingCoroutine, continuation);
    }
}
