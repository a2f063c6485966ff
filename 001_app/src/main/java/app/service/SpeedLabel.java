/*
 * Two-argument callback that shows the float from speedState.j() as text through H5_2.d, in one of
 * two formats chosen by kind. Kind 0 treats the value as an exponent and shows a multiplier with
 * two decimals and a trailing x. Any other kind shows the raw value with one decimal.
 */
package app.service;

import app.dispatch2.H5_2;

import java.util.Arrays;
import java.util.Locale;

public final class SpeedLabel implements m9.e_2 {
    public final int kind;
    public final i0.f0_2 speedState;

    public SpeedLabel(i0.f0_2 speedState, int kind) {
        this.kind = kind;
        this.speedState = speedState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    Object[] formatArgs = new Object[1];
                    // Each step is a quarter of a doubling
                    float speed = (float) Math.pow(2.0F, this.speedState.j() * 0.25F);
                    // Example: a value of 4 gives 2^(4*0.25) = 2.00x, -4 gives 0.50x, and 2 gives
                    // about 1.414, shown as 1.41x. Locale.US keeps the decimal separator a dot.
                    Locale locale = Locale.US;
                    formatArgs[0] = speed;
                    H5_2.d(String.format(locale, "%.2fx", Arrays.copyOf(formatArgs, 1)), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return Y8.z_2.a;
            }
            default: {
                i0.s_2 composer2 = (i0.s_2) composerArg;
                int changed2 = (Integer) changedArg;
                if (composer2.R(changed2 & 1, (changed2 & 3) != 2)) {
                    // Example: 1.5 shows as "1.5", but in a locale with a decimal comma it shows
                    // as "1,5", unlike kind 0.
                    H5_2.d(String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(this.speedState.j())}, 1)), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.U();
                }
                return Y8.z_2.a;
            }
        }
    }
}
