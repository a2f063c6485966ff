/*
 * Drag callback that, when enabled, turns a float drag into an integer stored in maxState. It
 * divides the drag by the value in steps, scales it by the range end and offsets it by origin.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 滑块触摸处理器
 */
public final class VolumeDragCallback implements Function1 {
    public final boolean enabled;
    public final int origin;
    public final s9.d_2 range;
    public final i0.b0_2 steps;
    public final i0.b0_2 maxState;

    public VolumeDragCallback(boolean gestureEnabled, int baseStep, s9.d_2 range, i0.b0_2 stateSteps, i0.b0_2 valueState) {
        this.enabled = gestureEnabled;
        this.origin = baseStep;
        this.range = range;
        this.steps = stateSteps;
        this.maxState = valueState;
    }

    @Override
    public final Object invoke(Object o) {
        float drag = (Float) o;
        if (enabled) {
            float base = origin;
            float fraction = drag / ((Number) steps.getValue()).intValue();
            s9.d_2 bounds = this.range;
            float end = bounds.b;
            // With drag 50, steps 100, range end 10 and origin 3, fraction is 0.5 and 8.0 goes to
            // o9.a_2.K. That result then goes to b1.n_2.k with the range start and end as ints.
            Integer value = b1.n_2.k(o9.a_2.K(fraction * end + base), (int) bounds.a, (int) end);
            maxState.setValue(value);
        }
        return Unit.INSTANCE;
    }
}
