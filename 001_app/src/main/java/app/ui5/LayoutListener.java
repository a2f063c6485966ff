/*
 * Global layout listener that, on each layout pass of the view tree, hands its view and the two
 * captured states to ComposeScreensKt.trackKeyboardVisibility, which does all of the work.
 */
package app.ui5;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final i0.g0_2 keyboardHeight;
    public final i0.b0_2 keyboardVisible;

    public LayoutListener(View view, i0.g0_2 intState, i0.b0_2 mutableState) {
        this.view = view;
        this.keyboardHeight = intState;
        this.keyboardVisible = mutableState;
    }

    @Override
    public final void onGlobalLayout() {
        ComposeScreensKt.trackKeyboardVisibility(this.view, this.keyboardHeight, this.keyboardVisible);
    }
}
