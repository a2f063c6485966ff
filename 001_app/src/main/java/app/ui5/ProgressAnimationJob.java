/*
 * Coroutine body that moves the slider to the current playback position unless a drag is in
 * progress. Like the other jobs here, create and invoke produce a fresh instance and run its body
 * once, with no suspension point.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ProgressAnimationJob extends SuspendLambda implements Function2 {
    public final i0.b0_2 dragState;
    public final i0.b0_2 positionState;
    public final i0.f0_2 sliderState;

    public ProgressAnimationJob(i0.b0_2 dragState, i0.b0_2 positionState, i0.f0_2 sliderState, Continuation continuation) {
        super(2, continuation);
        this.dragState = dragState;
        this.positionState = positionState;
        this.sliderState = sliderState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressAnimationJob(this.dragState, this.positionState, this.sliderState, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ProgressAnimationJob) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N9.b_2.z(obj);
        // Skips the update while dragState is true, so a running drag is not overwritten by the
        // position.
        if (!((Boolean) this.dragState.getValue()).booleanValue()) {
            // The long position is converted to float, which can lose precision for large values.
            // For example, 16777217 becomes 16777216.0f.
            PlayerScreenKt.setSliderValue(this.sliderState, (float) ((Number) this.positionState.getValue()).longValue());
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
