/*
 * Key listener that forwards key codes 24 and 25 to the connected device through the shared remote
 * input, passing along the event's code and action. Those two keys are reported as handled even
 * when no remote input exists and nothing is sent. Every other key returns false, so normal
 * handling continues.
 */
package app.ui7;

import android.view.KeyEvent;

import adb.RemoteInput;

import dev.talbera.atvtools.App;

import ui.focus.KeyListener;

public final class KeyInterceptor implements KeyListener {
    @Override public final boolean handleKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case 25:
                App.Companion.getClass();
                RemoteInput remoteInput = App.deviceManager.remoteInput;
                if (remoteInput == null) break;
                RemoteInput.sendKey(remoteInput, event.getKeyCode(), event.getAction(), 0, 0, 28);
                break;
            default:
                return false;
            case 24:
                App.Companion.getClass();
                remoteInput = App.deviceManager.remoteInput;
                if (remoteInput != null)
                    RemoteInput.sendKey(remoteInput, event.getKeyCode(), event.getAction(), 0, 0, 28);
                break;

        }
        return true;
    }
}
