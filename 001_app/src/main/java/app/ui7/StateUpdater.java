/*
 * A no-argument action that writes one fixed update into the holder it was built with, picked by
 * the mode given to the constructor. A mode either calls setValue with a Boolean or an ApkItem
 * constant, or passes the holder to RemoteScreenKt.setEnabled or a ComposeScreens setter. Every
 * path returns Y8.z_2.a.
 */
package app.ui7;

public final class StateUpdater implements m9.a_2 {
    public final int mode;
    /**
     * The value type it receives depends on mode: Booleans for modes such as 1, 8 or 12, and
     * ApkItem constants for 4 to 7, 9, 15, 16 and 18.
     */
    public final i0.b0_2 state;

    public StateUpdater(int mode, i0.b0_2 state) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Example: new StateUpdater(15, s).invoke() sets s to ApkItem.KEYCODE_PICKER. Many modes
        // write the same value; for instance, 1, 2, 3 and 10 all set FALSE.
        switch (this.mode) {
            case 0:
                // Mode 0 alone goes through RemoteScreenKt.setEnabled with false instead of
                // writing the holder itself.
                RemoteScreenKt.setEnabled(this.state, false);
                return Y8.z_2.a;
            case 1:
                this.state.setValue(Boolean.FALSE);
                return Y8.z_2.a;
            case 2:
                this.state.setValue(Boolean.FALSE);
                return Y8.z_2.a;
            case 3:
                this.state.setValue(Boolean.FALSE);
                return Y8.z_2.a;
            case 4:
                this.state.setValue(ApkItem.SELECTION);
                return Y8.z_2.a;
            case 5:
                this.state.setValue(ApkItem.ICON_PICKER);
                return Y8.z_2.a;
            case 6:
                this.state.setValue(ApkItem.SELECTION);
                return Y8.z_2.a;
            case 7:
                this.state.setValue(ApkItem.SELECTION);
                return Y8.z_2.a;
            case 8:
                this.state.setValue(Boolean.TRUE);
                return Y8.z_2.a;
            case 9:
                this.state.setValue(ApkItem.SELECTION);
                return Y8.z_2.a;
            case 10:
                this.state.setValue(Boolean.FALSE);
                return Y8.z_2.a;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return Y8.z_2.a;
            case 12:
                this.state.setValue(Boolean.TRUE);
                return Y8.z_2.a;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Y8.z_2.a;
            case 14:
                this.state.setValue(Boolean.FALSE);
                return Y8.z_2.a;
            case 15:
                this.state.setValue(ApkItem.KEYCODE_PICKER);
                return Y8.z_2.a;
            case 16:
                this.state.setValue(ApkItem.META_PICKER);
                return Y8.z_2.a;
            case 17:
                this.state.setValue(Boolean.TRUE);
                return Y8.z_2.a;
            case 18:
                this.state.setValue(ApkItem.HID_PICKER);
                return Y8.z_2.a;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return Y8.z_2.a;
            case 20:
                // Modes 20 to 27 hand the holder to ComposeScreens. 20 and 24 to 27 call
                // setVisible with true, 21 and 22 call it with false, and 23 calls setActive with
                // false.
                ComposeScreens.setVisible(this.state, true);
                return Y8.z_2.a;
            case 21:
                ComposeScreens.setVisible(this.state, false);
                return Y8.z_2.a;
            case 22:
                ComposeScreens.setVisible(this.state, false);
                return Y8.z_2.a;
            case 23:
                ComposeScreens.setActive(this.state, false);
                return Y8.z_2.a;
            case 24:
                ComposeScreens.setVisible(this.state, true);
                return Y8.z_2.a;
            case 25:
                ComposeScreens.setVisible(this.state, true);
                return Y8.z_2.a;
            case 26:
                ComposeScreens.setVisible(this.state, true);
                return Y8.z_2.a;
            case 27:
                ComposeScreens.setVisible(this.state, true);
                return Y8.z_2.a;
            case 28:
                this.state.setValue(Boolean.FALSE);
                return Y8.z_2.a;
            // Any mode outside 0 to 28, such as 29 or -1, writes FALSE, the same as mode 28.
            default:
                this.state.setValue(Boolean.FALSE);
                return Y8.z_2.a;
        }
    }
}
