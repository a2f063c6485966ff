/*
 * Function object whose behaviour is picked by kind. Kind 0, from the first constructor, handles
 * drag events: it adds the float in the low 32 bits of each drag amount to offsetState and derives
 * a step index into indexState. Kind 1, from the second constructor, renders
 * SliderWidgets.labeledSlider, reusing the same fields for label, onChange, range and flags.
 */
package app.ui5;

import app.widgets.SliderWidgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VolumeSliderHandler implements Function2 {
    public final int kind;
    public final float scale;
    public final int steps;
    public final Object offsetState;
    public final Object stepState;
    public final Object indexState;

    public VolumeSliderHandler(float scale, int steps, i0.f0_2 offsetState, i0.g0_2 stepState, i0.g0_2 indexState) {
        kind = 0;
        this.scale = scale;
        this.steps = steps;
        this.offsetState = offsetState;
        this.stepState = stepState;
        this.indexState = indexState;
    }

    public VolumeSliderHandler(String label, float scale, Function1 onChange, s9.d_2 range, int flags) {
        kind = 1;
        offsetState = label;
        this.scale = scale;
        stepState = onChange;
        indexState = range;
        steps = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0:
                {
                    O0.u_2 pointerChange = (O0.u_2) first;
                    B0.b_2 dragAmount = (B0.b_2) second;
                    i0.f0_2 offset = (i0.f0_2) offsetState;
                    float accumulatedDrag = offset.j();
                    // The running total in offsetState is never reset here, so each step is
                    // computed from the whole drag so far, not just this event.
                    offset.k(Float.intBitsToFloat((int) (dragAmount.a & 0xffffffffL)) + accumulatedDrag);
                    // Division by scale truncates toward zero. A total of 45 with scale 20 and
                    // base 3 gives 3 + 2 = 5, and a total of -45 gives 3 - 2 = 1. The bounds
                    // passed are 0 and steps - 1.
                    int coercedStep = b1.n_2.k(((i0.g0_2) stepState).j() + (int) (offset.j() / scale), 0, steps - 1);
                    ((i0.g0_2) indexState).k(coercedStep);
                    return Unit.INSTANCE;
                }
            default:
                {
                    i0.s_2 composer = (i0.s_2) first;
                    ((Integer) second).getClass();
                    // The caller's int is only type-checked; the value passed on comes from the
                    // stored steps with its lowest bit set.
                    int changed = i0.b_2.w(steps | 1);
                    s9.d_2 range = (s9.d_2) indexState;
                    SliderWidgets.labeledSlider((String) offsetState, scale, (Function1) stepState, range, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
