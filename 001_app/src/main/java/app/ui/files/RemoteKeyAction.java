/*
 * Wraps a no-argument callback so that invoking it runs the callback and, for some indexes, also
 * sends a key press and a key release through the app shell's remote input. Indexes 8 and 11 send
 * key code 82, 9 and 12 send 3, and 10 and 13 send 4. Every other index, including any below 0 or
 * above 25, only runs the callback. The callback runs before any key is sent.
 */
package app.ui.files;

import dev.talbera.atvtools.App;

import adb.RemoteInput2;
import adb.ShellExecutor;

public final class RemoteKeyAction implements m9.a_2 {
    /**
     * Selects the branch of invoke, and is the second constructor argument even though it is
     * stored first.
     */
    public final int actionIndex;
    /**
     * Runs first in every branch, so its effects come before any key event.
     */
    public final m9.a_2 action;

    public RemoteKeyAction(m9.a_2 action, int actionIndex) {
        this.actionIndex = actionIndex;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 7, 14 to 25 and default all do the same thing. Only 8 to 13 differ, and they
        // form three repeated pairs: 8 and 11, 9 and 12, 10 and 13.
        switch (this.actionIndex) {
            case 0:
                this.action.invoke();
                return Y8.z_2.a;
            case 1:
                this.action.invoke();
                return Y8.z_2.a;
            case 2:
                this.action.invoke();
                return Y8.z_2.a;
            case 3:
                this.action.invoke();
                return Y8.z_2.a;
            case 4:
                this.action.invoke();
                return Y8.z_2.a;
            case 5:
                this.action.invoke();
                return Y8.z_2.a;
            case 6:
                this.action.invoke();
                return Y8.z_2.a;
            case 7:
                this.action.invoke();
                return Y8.z_2.a;
            case 8:
                this.action.invoke();
                // Calling getClass on App.instance throws NullPointerException if it is unset; the
                // shell itself is read from the static App.shell.
                App.instance.getClass();
                ShellExecutor shell = App.shell;
                // Key press (0) followed by key release (1).
                RemoteInput2 remoteInput = shell.remoteInput;
                // Each send has its own null guard, and the field is read again before the
                // release, so a null at either read skips only that one send.
                if(remoteInput != null) {
                    // The second argument is 0 here for the press and 1 below for the release. The
                    // remaining 0, 0 and 28 are the same in every key-sending branch.
                    RemoteInput2.sendKey(remoteInput, 82, 0, 0, 0, 28);
                }

                remoteInput = shell.remoteInput;
                if(remoteInput != null) {
                    RemoteInput2.sendKey(remoteInput, 82, 1, 0, 0, 28);
                }

                return Y8.z_2.a;
            case 9:
                this.action.invoke();
                App.instance.getClass();
                // Same press-then-release pattern as index 8, with key code 3.
                shell = App.shell;
                remoteInput = shell.remoteInput;
                if(remoteInput != null) {
                    RemoteInput2.sendKey(remoteInput, 3, 0, 0, 0, 28);
                }

                remoteInput = shell.remoteInput;
                if(remoteInput != null) {
                    RemoteInput2.sendKey(remoteInput, 3, 1, 0, 0, 28);
                }

                return Y8.z_2.a;
            case 10:
                this.action.invoke();
                App.instance.getClass();
                // Same pattern again, with key code 4.
                shell = App.shell;
                remoteInput = shell.remoteInput;
                if(remoteInput != null) {
                    int i = 1 >> 0;
                    RemoteInput2.sendKey(remoteInput, 4, 0, 0, 0, 28);
                }

                remoteInput = shell.remoteInput;
                if(remoteInput != null) {
                    RemoteInput2.sendKey(remoteInput, 4, 1, 0, 0, 28);
                }

                return Y8.z_2.a;
            case 11:
                // Repeats index 8 exactly, with key code 82.
                this.action.invoke();
                App.instance.getClass();
                shell = App.shell;
                remoteInput = shell.remoteInput;
                if(remoteInput != null) {
                    RemoteInput2.sendKey(remoteInput, 82, 0, 0, 0, 28);
                }

                remoteInput = shell.remoteInput;
                if(remoteInput != null) {
                    int i = 5 ^ 1;
                    RemoteInput2.sendKey(remoteInput, 82, 1, 0, 0, 28);
                }

                return Y8.z_2.a;
            case 12:
                // Repeats index 9, with key code 3.
                this.action.invoke();
                App.instance.getClass();
                shell = App.shell;
                remoteInput = shell.remoteInput;
                if(remoteInput != null) {
                    RemoteInput2.sendKey(remoteInput, 3, 0, 0, 0, 28);
                }

                remoteInput = shell.remoteInput;
                if(remoteInput != null) {
                    RemoteInput2.sendKey(remoteInput, 3, 1, 0, 0, 28);
                }

                return Y8.z_2.a;
            case 13:
                // Repeats index 10, with key code 4.
                this.action.invoke();
                App.instance.getClass();
                shell = App.shell;
                remoteInput = shell.remoteInput;
                if(remoteInput != null) {
                    RemoteInput2.sendKey(remoteInput, 4, 0, 0, 0, 28);
                }

                remoteInput = shell.remoteInput;
                if(remoteInput != null) {
                    int i = 1 & 1;
                    RemoteInput2.sendKey(remoteInput, 4, 1, 0, 0, 28);
                }

                return Y8.z_2.a;
            case 14:
                // From here to the end, only the callback runs.
                this.action.invoke();
                return Y8.z_2.a;
            case 15:
                this.action.invoke();
                return Y8.z_2.a;
            case 16:
                this.action.invoke();
                return Y8.z_2.a;
            case 17:
                this.action.invoke();
                return Y8.z_2.a;
            case 18:
                this.action.invoke();
                return Y8.z_2.a;
            case 19:
                this.action.invoke();
                return Y8.z_2.a;
            case 20:
                this.action.invoke();
                return Y8.z_2.a;
            case 21:
                this.action.invoke();
                return Y8.z_2.a;
            case 22:
                this.action.invoke();
                return Y8.z_2.a;
            case 23:
                this.action.invoke();
                return Y8.z_2.a;
            case 24:
                this.action.invoke();
                return Y8.z_2.a;
            case 25:
                this.action.invoke();
                return Y8.z_2.a;
            // Also reached for negative indexes and for any index above 25.
            default:
                this.action.invoke();
                return Y8.z_2.a;
        }
    }
}
