/*
 * Composable callback that takes a composer and an int and renders Sliders.stepSlider. The mode,
 * range, onChange, state, offsets, steps and enabled flag it uses are all fixed at construction.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlaybackToolbarAction implements Function2 {
    public final int mode;
    public final s9.d_2 range;
    public final Function1 onChange;
    public final v0.r_2 state;
    public final float startOffset;
    public final float endOffset;
    public final int steps;
    public final boolean enabled;

    /**
     * flags is not stored.
     */
    public PlaybackToolbarAction(int mode, s9.d_2 range, Function1 onChange, v0.r_2 state, float startOffset, float endOffset, int steps, boolean enabled, int flags) {
        this.mode = mode;
        this.range = range;
        this.onChange = onChange;
        this.state = state;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.steps = steps;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        i0.s_2 composer = (i0.s_2) first;
        ((Integer) second).getClass();
        // The value given to stepSlider comes from the constant 3073 through i0.b_2.w, not from
        // the caller's int.
        int changed = i0.b_2.w(3073);
        Sliders.stepSlider(
                this.mode,
                this.range,
                this.onChange,
                this.state,
                this.startOffset,
                this.endOffset,
                this.steps,
                this.enabled,
                composer,
                changed
        );
        return Unit.INSTANCE;
    }
}
