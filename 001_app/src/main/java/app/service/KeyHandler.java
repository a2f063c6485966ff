/*
 * View.OnKeyListener with two modes chosen by mode, where the type of target depends on the mode.
 * Mode 0 expects a DeviceForegroundService: on a Back release it sets FLAG_NOT_FOCUSABLE on the
 * mini player's layout params and reapplies them through the service's window manager. Any other
 * mode expects a holder of TouchscreenSettings. In that mode, volume up and down are sent to
 * App.shellExecutor's remote unless the executor is suppressed or audio is enabled in the
 * settings.
 */
package app.service;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import dev.talbera.atvtools.App;
import dev.talbera.atvtools.DeviceForegroundService;

import adb.RemoteInput2;
import adb.ShellExecutor;

import app.ui7.TouchscreenSettings;

public final class KeyHandler implements View.OnKeyListener {
    public final int mode;
    public final Object target;

    public KeyHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                // Back presses (action 0) return false and go on to the view; only the release is
                // consumed.
                if (keyCode != 4 || keyEvent.getAction() != 1) {
                    return false;
                }
                DeviceForegroundService deviceForegroundService = (DeviceForegroundService) this.target;
                WindowManager.LayoutParams layoutParams = deviceForegroundService.miniPlayerParams;
                // With no params, nothing is updated, yet the event is still consumed.
                if (layoutParams != null) {
                    // FLAG_NOT_FOCUSABLE: hand key focus back after the back key is released
                    layoutParams.flags |= 8;
                    try {
                        ViewManager viewManager = deviceForegroundService.windowManager;
                        if (viewManager != null) {
                            viewManager.updateViewLayout(deviceForegroundService.miniPlayerView, layoutParams);
                        }
                    } catch (Exception e) {
                        // A failed updateViewLayout is caught and passed to R6.b_2.p with an empty
                        // array, and the method still returns true.
                        R6.b_2 logger = V9.a_2.a;
                        logger.getClass();
                        R6.b_2.p(new Object[0]);
                    }
                }
                return true;
            default:
                ShellExecutor shellExecutor = App.shellExecutor;
                // Key codes 24 and 25 are KEYCODE_VOLUME_UP and KEYCODE_VOLUME_DOWN. With audio
                // enabled, or the executor suppressed, they return false and are left to the rest
                // of the key handling.
                if (shellExecutor.suppressed || (keyCode != 24 && keyCode != 25) || ((TouchscreenSettings) ((i0.b0_2) this.target).getValue()).getAudioEnabled()) {
                    return false;
                }
                // Forward volume keys to the remote device
                int action = keyEvent.getAction();
                // ACTION_DOWN (0) and ACTION_UP (1) are forwarded as the second sendKey argument.
                // Other actions are dropped but still return true, as does a missing remote.
                if (action == 0) {
                    RemoteInput2 remoteInput = shellExecutor.remote;
                    if (remoteInput != null) {
                        RemoteInput2.sendKey(remoteInput, keyCode, 0, 0, 0, 28);
                    }
                } else if (action == 1) {
                    RemoteInput2 remoteInput = shellExecutor.remote;
                    if (remoteInput != null) {
                        RemoteInput2.sendKey(remoteInput, keyCode, 1, 0, 0, 28);
                    }
                }
                return true;
        }
    }
}
