/*
 * Two-argument callback for a SettingsActivity with three modes chosen by kind, which nest into
 * one another. Kind 0 renders a new SettingsScreen of kind 1 inside AppTheme.content with dark set
 * to false. Kind 1 reads field k of what B.d_2.e returns and passes it, with a ScreenContent of
 * kind 5 and MainScreensKt.slotTwentyTwo, to x3_2.a. Any other kind keeps an x4_2 for the activity
 * and passes it with slotTwentyOne to e0.v_2.i. In each mode, only composer.U runs when composer.R
 * returns false.
 */
package app.service;

import app.theme.AppTheme;

import dev.talbera.atvtools.SettingsActivity;

import app.dispatch2.x3_2;
import app.dispatch2.x4_2;

public final class SettingsScreen implements m9.e_2 {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsScreen(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Y8.z_2 unit = Y8.z_2.a;
        SettingsActivity settingsActivity = this.activity;
        switch (this.kind) {
            case 0: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // The inner kind 1 instance is created on each run of this branch with the
                    // same activity, so kind 0 acts as the entry point.
                    AppTheme.content(false, r0.h_2.d(-74850404, new SettingsScreen(settingsActivity, 1), composer), composer, 48, 1);
                } else {
                    composer.U();
                }
                return unit;
            }
            case 1: {
                i0.s_2 composer2 = (i0.s_2) composerArg;
                int changed2 = (Integer) changedArg;
                if (composer2.R(changed2 & 1, (changed2 & 3) != 2)) {
                    B.I0_2 insetsHolder = B.d_2.e(composer2);
                    // The same insets object goes both into ScreenContent and as an argument to
                    // x3_2.a.
                    B.B0_2 insets = insetsHolder.k;
                    x3_2.a(androidx.compose.foundation.layout.c_2.c, r0.h_2.d(1150547808, new ScreenContent(5, insets, settingsActivity), composer2), null, null, null, 0, 0L, 0L, insets, MainScreensKt.slotTwentyTwo, composer2, 805306422, 252);
                } else {
                    composer2.U();
                }
                return unit;
            }
            default: {
                i0.s_2 composer3 = (i0.s_2) composerArg;
                int changed3 = (Integer) changedArg;
                if (composer3.R(changed3 & 1, (changed3 & 3) != 2)) {
                    boolean changedObject = composer3.h(settingsActivity);
                    Object rememberedValue = composer3.O();
                    // Rebuilt when composer.h reports a changed activity or the slot equals
                    // i0.n_2.a; otherwise the stored x4_2 of kind 4 is reused.
                    if (changedObject || rememberedValue == i0.n_2.a) {
                        rememberedValue = new x4_2(settingsActivity, 4);
                        composer3.l0(rememberedValue);
                    }
                    e0.v_2.i((m9.a_2) rememberedValue, null, false, null, null, MainScreensKt.slotTwentyOne, composer3, 1572864, 62);
                } else {
                    composer3.U();
                }
                return unit;
            }
        }
    }
}
