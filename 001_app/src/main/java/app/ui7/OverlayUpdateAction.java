/*
 * Action that runs the dismiss callback, clears the drag state and then recomputes the overlay
 * window bounds through ComposeScreens.updateWindowBounds.
 */
package app.ui7;

import android.view.View;
import android.view.WindowManager;

public final class OverlayUpdateAction implements m9.a_2 {
    public final i0.b0_2 $dragActive;
    public final i0.b0_2 $dragState;
    public final i0.g0_2 $h;
    public final WindowManager.LayoutParams $layout;
    public final float $offsetFactor;
    public final m9.a_2 $onDismiss;
    public final View $view;
    public final i0.g0_2 $w;
    public final WindowManager $wm;

    public OverlayUpdateAction(m9.a_2 onDismiss, i0.b0_2 dragState, i0.g0_2 w, i0.g0_2 h, WindowManager windowManager, WindowManager.LayoutParams layoutParams, View view, float offsetFactor, i0.b0_2 dragActive) {
        this.$onDismiss = onDismiss;
        this.$dragState = dragState;
        this.$w = w;
        this.$h = h;
        this.$wm = windowManager;
        this.$layout = layoutParams;
        this.$view = view;
        this.$offsetFactor = offsetFactor;
        this.$dragActive = dragActive;
    }

    @Override
    public final Object invoke() {
        // The dismiss callback runs before dragState is cleared, so it still sees the state's
        // previous value.
        this.$onDismiss.invoke();
        this.$dragState.setValue(Boolean.FALSE);
        // Width and height are read through j() when the action runs, so the newest sizes are
        // used; false is passed for the flag ahead of them.
        ComposeScreens.updateWindowBounds(this.$wm, this.$layout, this.$view, this.$offsetFactor, this.$dragActive, false, this.$w.j(), this.$h.j());
        return Y8.z_2.a;
    }
}
