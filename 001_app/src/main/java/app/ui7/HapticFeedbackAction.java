/*
 * No-argument action that asks the view for haptic feedback with constant 3, but only when the
 * hasHaptic state currently holds true.
 */
package app.ui7;

import android.view.View;

public final class HapticFeedbackAction implements m9.a_2 {
    /**
     * Every variant runs the same check and call, so the value only tells apart the callers that
     * build it, such as 0 and 4 from the lifecycle coroutines.
     */
    public final int $variant;
    public final i0.b0_2 $hasHaptic;
    public final View $view;

    public HapticFeedbackAction(View view, i0.b0_2 hasHaptic, int variant) {
        this.$variant = variant;
        this.$view = view;
        this.$hasHaptic = hasHaptic;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                // The flag is read when the action runs, not when it is built, so a later change
                // to the setting still applies.
                if (((Boolean) this.$hasHaptic.getValue()).booleanValue()) {
                    this.$view.performHapticFeedback(3);
                }
                break;
            case 1:
                if (((Boolean) this.$hasHaptic.getValue()).booleanValue()) {
                    this.$view.performHapticFeedback(3);
                }
                break;
            case 2:
                if (((Boolean) this.$hasHaptic.getValue()).booleanValue()) {
                    this.$view.performHapticFeedback(3);
                }
                break;
            case 3:
                if (((Boolean) this.$hasHaptic.getValue()).booleanValue()) {
                    this.$view.performHapticFeedback(3);
                }
                break;
            default:
                if (((Boolean) this.$hasHaptic.getValue()).booleanValue()) {
                    this.$view.performHapticFeedback(3);
                }
                break;
        }
        return Y8.z_2.a;
    }
}
