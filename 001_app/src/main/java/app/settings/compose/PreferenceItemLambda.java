/*
 * Provides eight shared content callbacks, one per kind from 0 to 7, each taking a composer and
 * changed bits. Every branch first tests whether the low two bits equal 0b10 and D() is true; if
 * so, it calls U and draws nothing. Otherwise kinds 2, 4 and 6 draw a fixed label with H5_2.b, and
 * kinds 3, 5 and 7 draw J4.E_2.r() with A1_2.b. Kinds 0 and 1 draw nothing. The result is always
 * Y8.z_2.a.
 */
package app.settings.compose;

import app.dispatch2.A1_2;
import app.dispatch2.H5_2;

public final class PreferenceItemLambda implements m9.e_2
{
    /**
     * Fixed per instance. The static fields below cover kinds 0 to 7, and kind 7 reaches the
     * default branch.
     */
    public final int kind;

    /**
     * One shared instance per kind. The singleton holder classes wrap these in r0.c_2 with their
     * own keys.
     */
    public static final PreferenceItemLambda emptyContent = new PreferenceItemLambda(0);
    public static final PreferenceItemLambda emptyContentAlt = new PreferenceItemLambda(1);
    public static final PreferenceItemLambda listPreferenceContent = new PreferenceItemLambda(2);
    public static final PreferenceItemLambda radioPreferenceContent = new PreferenceItemLambda(3);
    public static final PreferenceItemLambda multiSelectPreferenceContent = new PreferenceItemLambda(4);
    public static final PreferenceItemLambda switchPreferenceContent = new PreferenceItemLambda(5);
    public static final PreferenceItemLambda textFieldPreferenceContent = new PreferenceItemLambda(6);
    public static final PreferenceItemLambda sliderPreferenceContent = new PreferenceItemLambda(7);

    public PreferenceItemLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        switch (this.kind) {
            default: {
                i0.s_2 composer = (i0.s_2)composerArg;
                // Changed 2 with D() true skips. Changed 3, or changed 2 with D() false, draws.
                if ((((Number)changedArg).intValue() & 0x3) == 0x2 && composer.D()) {
                    composer.U();
                    break;
                }
                // Kinds 3, 5 and 7 all make this same call with the same flag values.
                A1_2.b(J4.E_2.r(), null, null, 0L, composer, 48, 12);
                break;
            }
            case 6: {
                i0.s_2 composer = (i0.s_2)composerArg;
                if ((((Number)changedArg).intValue() & 0x3) == 0x2 && composer.D()) {
                    composer.U();
                    break;
                }
                // Kinds 2, 4 and 6 differ only in the literal label they pass.
                H5_2.b("Text field preference", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6);
                break;
            }
            case 5: {
                i0.s_2 composer = (i0.s_2)composerArg;
                if ((((Number)changedArg).intValue() & 0x3) == 0x2 && composer.D()) {
                    composer.U();
                    break;
                }
                A1_2.b(J4.E_2.r(), null, null, 0L, composer, 48, 12);
                break;
            }
            case 4: {
                i0.s_2 composer = (i0.s_2)composerArg;
                if ((((Number)changedArg).intValue() & 0x3) == 0x2 && composer.D()) {
                    composer.U();
                    break;
                }
                H5_2.b("Multi-select list preference", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6);
                break;
            }
            case 3: {
                i0.s_2 composer = (i0.s_2)composerArg;
                if ((((Number)changedArg).intValue() & 0x3) == 0x2 && composer.D()) {
                    composer.U();
                    break;
                }
                A1_2.b(J4.E_2.r(), null, null, 0L, composer, 48, 12);
                break;
            }
            case 2: {
                i0.s_2 composer = (i0.s_2)composerArg;
                if ((((Number)changedArg).intValue() & 0x3) == 0x2 && composer.D()) {
                    composer.U();
                    break;
                }
                H5_2.b("List preference", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, composer, 6);
                break;
            }
            case 1: {
                i0.s_2 composer = (i0.s_2)composerArg;
                if ((((Number)changedArg).intValue() & 0x3) == 0x2 && composer.D()) {
                    composer.U();
                    break;
                }
                // Kinds 0 and 1 emit nothing when not skipped, which leaves an empty slot.
                break;
            }
            case 0: {
                i0.s_2 composer = (i0.s_2)composerArg;
                if ((((Number)changedArg).intValue() & 0x3) == 0x2 && composer.D()) {
                    composer.U();
                    break;
                }
                break;
            }
        }
        // Every branch breaks to here, so the result is the same for every kind.
        return Y8.z_2.a;
    }
}
