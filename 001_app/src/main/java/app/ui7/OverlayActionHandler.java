/*
 * Closes the remote overlay by setting the visible state to false. Variants 3 and above also send
 * a primary or secondary press through the session's remote input.
 */
package app.ui7;

import dev.talbera.atvtools.App;

import adb.RemoteInput2;

public final class OverlayActionHandler implements m9.a_2 {
    public final int $variant;
    public final i0.b0_2 $remoteVisible;

    public OverlayActionHandler(int variant, i0.b0_2 remoteVisible) {
        this.$variant = variant;
        this.$remoteVisible = remoteVisible;
    }

    @Override
    public final Object invoke() {
        Y8.z_2 unit = Y8.z_2.a;
        i0.b0_2 remoteVisible = this.$remoteVisible;
        switch (this.$variant) {
            case 0:
                // Variants 0 and 1 clear the state through ComposeScreens.setBooleanState, while
                // variant 2 sets it directly.
                ComposeScreens.setBooleanState(remoteVisible, false);
                return unit;
            case 1:
                ComposeScreens.setBooleanState(remoteVisible, false);
                return unit;
            case 2: {
                i0.C_2 localDimens = ComposeScreens.LocalDimens;
                remoteVisible.setValue(Boolean.FALSE);
                return unit;
            }
            case 3: {
                // The overlay is hidden before the press, so it still closes when
                // App.session.remote is null and the press is skipped.
                remoteVisible.setValue(Boolean.FALSE);
                App.instance.getClass();
                RemoteInput2 remoteInput = App.session.remote;
                if (remoteInput != null) {
                    RemoteInput2.pressPrimary(remoteInput);
                }
                return unit;
            }
            // Every variant above 3 lands here and presses secondary.
            default: {
                remoteVisible.setValue(Boolean.FALSE);
                App.instance.getClass();
                RemoteInput2 remoteInput = App.session.remote;
                if (remoteInput != null) {
                    RemoteInput2.pressSecondary(remoteInput);
                }
                return unit;
            }
        }
    }
}
