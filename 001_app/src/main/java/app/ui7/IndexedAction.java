/*
 * Bundles several small no-argument callbacks into one class and picks the behaviour by the index
 * fixed at construction. Most branches just return the shared unit value, index 2 sends a command
 * over the app session, indexes 3 to 5 return i0.b_2.p applied to Boolean.TRUE, and index 6 builds
 * a ButtonAppearance.
 */
package app.ui7;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class IndexedAction implements m9.a_2 {
    /**
     * Set once per instance; any value outside 0 to 6 falls to the default branch and returns
     * unit.
     */
    public final int index;

    public IndexedAction(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        Y8.z_2 unit = Y8.z_2.a;
        switch (this.index) {
            case 0: {
                MutableStateFlow mutableStateFlow = RemoteViewModel.stateFlow;
                return unit;
            }
            case 1:
                return unit;
            case 2: {
                App.Companion.getClass();
                // Sends the command only while a connection is open.
                if (App.session.connection != null) {
                    adb.RemoteInput2.sendCommand("R\n");
                }
                return unit;
            }
            case 3:
                return i0.b_2.p(Boolean.TRUE);
            case 4:
                return i0.b_2.p(Boolean.TRUE);
            case 5:
                return i0.b_2.p(Boolean.TRUE);
            case 6:
                // Index 6 builds a new ButtonAppearance with 0.75 and 1.0 on every call rather
                // than reusing one.
                return new ButtonAppearance(0.75f, 1.0f);
            default:
                i0.C_2 localDimens = ComposeScreens.LocalDimens;
                return unit;
        }
    }
}
