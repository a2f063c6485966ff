/*
 * Coroutine body that, while the remote is visible, copies the stored floating bottom bar setting
 * into the selected tab state as a BottomBarMode. Each invoke builds a fresh instance through
 * create with the same captured states and runs it once without suspending.
 */
package app.ui7;

import kotlinx.coroutines.CoroutineScope;

public final class BarStateUpdateCoroutine extends f9.j implements m9.e_2 {
    public final boolean $remoteVisible;
    public final i0.b0_2 $selectedTab;
    public final i0.b0_2 $settings;

    public BarStateUpdateCoroutine(boolean remoteVisible, i0.b0_2 settings, i0.b0_2 selectedTab, d9.d_2 continuation) {
        super(2, continuation);
        this.$remoteVisible = remoteVisible;
        this.$settings = settings;
        this.$selectedTab = selectedTab;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new BarStateUpdateCoroutine(this.$remoteVisible, this.$settings, this.$selectedTab, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BarStateUpdateCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        // With the remote hidden, the tab state is left as it was, not reset.
        if (this.$remoteVisible) {
            i0.C_2 localDimens = ComposeScreens.LocalDimens;
            // Stored setting: 1 = drag bar, 2 = button bar, anything else hidden
            int floatBottomBarState = ((TouchscreenSettings) this.$settings.getValue()).getFloatBottomBarState();
            // The settings state is read once and selectedTab is written once, so a setting of 2
            // yields BUTTON_BAR for this run only. A later change to the setting needs another
            // run.
            this.$selectedTab.setValue(floatBottomBarState != 0 ? floatBottomBarState != 1 ? floatBottomBarState != 2 ? BottomBarMode.HIDDEN : BottomBarMode.BUTTON_BAR : BottomBarMode.DRAG_BAR : BottomBarMode.HIDDEN);
        }
        return Y8.z_2.a;
    }
}
