/*
 * Bundles the arguments for one of six composable calls and makes that call when invoked with a
 * composer and a changed value. variant picks the branch. Each branch casts the stored Object
 * fields to the parameter types of its target function and passes the composer plus a value built
 * by i0.b_2.w. Three constructors fix variant to 0, 3 or 5. The general constructor takes any
 * variant. Every branch returns the same z_2.a value.
 */
package app.premium.ui;

import app.ui4.DeviceInfo;
import app.ui4.SetupScreensKt;
import app.ui5.ComposeScreensKt;
import app.ui7.ComposeScreens;
import app.ui7.InputDetailsScreenKt;
import app.ui7.RemoteCustomButton;
import app.dispatch2.t1_2;
import i0.s_2;
import m9.a_2;
import m9.g_2;
import v0.o_2;
import v0.r_2;
import Y8.z_2;

public final class ActionLambda implements m9.e_2 {
    /**
     * Values 0, 3 and 5 are set by the dedicated constructors, and any other comes from the
     * general one; every value outside 0 to 4 runs the default branch.
     */
    public final int variant;
    public final Object arg;
    public final boolean enabled;
    public final Object extra;
    /**
     * Variants 1, 2 and 4 fold this into the changed value as flags | 1, while 0, 3 and the
     * default branch pass it as an ordinary argument.
     */
    public final int flags;
    public final Object target;

    /**
     * General constructor; the stored types must match whatever the chosen variant's branch casts
     * them to, or invoke throws ClassCastException.
     */
    public ActionLambda(Object target, boolean enabled, Object arg, Y8.e_2 extra, int flags, int variant) {
        this.variant = variant;
        this.target = target;
        this.enabled = enabled;
        this.arg = arg;
        this.extra = extra;
        this.flags = flags;
    }

    @Override // m9.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        // In every branch changedArg is only checked: getClass throws on null and the cast throws
        // on non-Integer values, but its number is never used.
        switch (this.variant) {
            case 0: {
                s_2 composer = (s_2) composerArg;
                ((Integer) changedArg).getClass();
                // The changed value here is built from a constant 1, and flags reaches the dialog
                // as its own argument.
                int w = i0.b_2.w(1);
                ColorPickerKt.ColorPickerDialog((g_2) this.target, (WidgetStyle2) this.arg, (WidgetStyle2) this.extra, this.enabled, this.flags, composer, w);
                return z_2.a;
            }
            case 1: {
                s_2 composer = (s_2) composerArg;
                ((Integer) changedArg).getClass();
                // Example: flags 6 gives 6 | 1 = 7 for i0.b_2.w; the low bit ends up set whatever
                // flags holds.
                int w = i0.b_2.w(this.flags | 1);
                t1_2.c((r_2) this.target, this.enabled, (a_2) this.arg, (r0.c_2) this.extra, composer, w);
                return z_2.a;
            }
            case 2: {
                s_2 composer = (s_2) composerArg;
                ((Integer) changedArg).getClass();
                int w = i0.b_2.w(this.flags | 1);
                SetupScreensKt.ShowDeviceCard((DeviceInfo) this.target, this.enabled, (r_2) this.arg, (a_2) this.extra, composer, w);
                return z_2.a;
            }
            case 3: {
                s_2 composer = (s_2) composerArg;
                ((Integer) changedArg).getClass();
                // A fixed 385 is used here, while flags goes to ListItemRow as its second
                // argument.
                int w = i0.b_2.w(385);
                ComposeScreensKt.ListItemRow((String) this.target, this.flags, this.enabled, (a_2) this.arg, (o_2) this.extra, composer, w);
                return z_2.a;
            }
            case 4: {
                s_2 composer = (s_2) composerArg;
                ((Integer) changedArg).getClass();
                int w = i0.b_2.w(this.flags | 1);
                InputDetailsScreenKt.InputDetails((RemoteCustomButton) this.target, this.enabled, (a_2) this.arg, (m9.c_2) this.extra, composer, w);
                return z_2.a;
            }
            // Covers variant 5 and any value not matched above.
            default: {
                s_2 composer = (s_2) composerArg;
                ((Integer) changedArg).getClass();
                int w = i0.b_2.w(1);
                // Here flags is the last argument, after the composer and the changed value.
                ComposeScreens.InfoDialog((String) this.target, (String) this.arg, (a_2) this.extra, this.enabled, composer, w, this.flags);
                return z_2.a;
            }
        }
    }

    /**
     * Fixes variant 0; the final int is accepted but not stored.
     */
    public ActionLambda(g_2 target, WidgetStyle2 arg, WidgetStyle2 extra, boolean enabled, int flags, int ignoredFlags) {
        this.variant = 0;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
        this.enabled = enabled;
        this.flags = flags;
    }

    /**
     * Fixes variant 3; the final int is accepted but not stored.
     */
    public ActionLambda(String target, int flags, boolean enabled, a_2 arg, o_2 extra, int ignoredFlags) {
        this.variant = 3;
        this.target = target;
        this.flags = flags;
        this.enabled = enabled;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Fixes variant 5, which invoke handles in its default branch; the first int is accepted but
     * not stored.
     */
    public ActionLambda(int ignoredFlags, int flags, String target, String arg, a_2 extra, boolean enabled) {
        this.variant = 5;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
        this.enabled = enabled;
        this.flags = flags;
    }
}
