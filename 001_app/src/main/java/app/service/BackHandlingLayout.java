/*
 * FrameLayout that intercepts the release of the Back key (key code 4 is KEYCODE_BACK, action 1 is
 * ACTION_UP) before normal dispatch. On release, it first offers the event to the back dispatcher
 * from the service's mirror connection. Only when there is no such dispatcher with enabled
 * callbacks does it clear focus, hide the soft keyboard for this window and call the service's
 * collapseRemote. Every other key event goes through FrameLayout's own dispatch.
 */
package app.service;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import dev.talbera.atvtools.DeviceForegroundService;

public final class BackHandlingLayout extends FrameLayout {
    public final DeviceForegroundService service;

    public BackHandlingLayout(DeviceForegroundService deviceForegroundService, Context context) {
        super(context);
        this.service = deviceForegroundService;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Back presses (action 0) also fall through to the default dispatch, so only the release
        // reaches the handling below.
        if (keyEvent.getKeyCode() != 4 || keyEvent.getAction() != 1) {
            return super.dispatchKeyEvent(keyEvent);
        }
        DeviceForegroundService deviceForegroundService = this.service;
        OverlayLifecycleOwner overlayLifecycleOwner = deviceForegroundService.getMirrorConnection();
        androidx.activity.OnBackPressedDispatcher overlay = overlayLifecycleOwner != null ? overlayLifecycleOwner.getOverlay() : null;
        // An overlay with enabled callbacks takes the release first, and the remote stays as it is.
        if (overlay != null && overlay.hasEnabledCallbacks()) {
            overlay.onBackPressed();
            return true;
        }
        clearFocus();
        // getSystemService may return null or another type; the instanceof check turns that into a
        // skipped hide instead of a cast failure.
        Object systemService = getContext().getSystemService("input_method");
        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        // Both paths after the Back release return true, so the release never reaches
        // FrameLayout's default dispatch.
        deviceForegroundService.collapseRemote();
        return true;
    }
}
