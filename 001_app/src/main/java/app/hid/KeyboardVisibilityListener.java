/*
 * Global-layout listener that compares the visible window frame with the root view's height to
 * decide whether a soft keyboard covers the screen. It writes Opened or Closed into a shared
 * MutableState on every layout pass, even when the state has not changed.
 */
package app.hid;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import runtime.MutableState;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final MutableState<KeyboardState> keyboardState;

    public KeyboardVisibilityListener(View rootView, MutableState<KeyboardState> keyboardState) {
        this.rootView = rootView;
        this.keyboardState = keyboardState;
    }

    @Override
    public final void onGlobalLayout() {

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;

        // The keyboard counts as open when it covers more than 15% of the screen height
        boolean isOpened = keypadHeight > screenHeight * 0.15;
        KeyboardState currentKeyboardState = isOpened ? KeyboardState.Opened : KeyboardState.Closed;
        keyboardState.setValue(currentKeyboardState);
    }
}
