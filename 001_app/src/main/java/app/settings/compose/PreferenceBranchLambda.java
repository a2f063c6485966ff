/*
 * Packs several two-argument callbacks around one captured value, chosen by kind. Most branches
 * treat the first argument as a composer and the second as changed bits, and call U instead of
 * doing their work when the bits say nothing changed. The string branches bracket a lookup between
 * a0 with a fixed key and p(false), and return the text rather than drawing it. Kind 6 ignores the
 * first argument and resumes a continuation with false.
 */
package app.settings.compose;

import F8.s0_2;

import android.app.RemoteAction;
import android.view.textclassifier.TextClassification;

import app.dispatch2.H5_2;
import app.dispatch2.d6_2;
import app.dispatch2.e6;

import i0.b0_2;

import java.io.File;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class PreferenceBranchLambda implements m9.e_2
{
    /**
     * Chooses the branch. Any value other than 0 to 7 uses the default branch, which works on a
     * File.
     */
    public final int kind;
    public final Object value;

    public PreferenceBranchLambda(final Object value, final int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(final Object first, final Object second) {
        switch (this.kind) {
            default: {
                final i0.s_2 composer = (i0.s_2)first;
                final int changedBits = ((Number)second).intValue();
                // R receives bit 0x1 and whether the low two bits differ from 0b10. Changed 2
                // gives (0, false) and changed 3 gives (1, true). When R returns false, U is
                // called instead of drawing.
                if (composer.R(changedBits & 0x1, (changedBits & 0x3) != 0x2)) {
                    // The File passes through k9.j.N and then v9.l_2.n1(6, ...) before H5_2.d. The
                    // style is field o of the d6_2 read with composer.j(e6.a).
                    H5_2.d(v9.l_2.n1(6, k9.j.N((File)this.value)), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((d6_2)composer.j(e6.a)).o, composer, 0, 0, 131070);
                }
                else {
                    composer.U();
                }
                return Y8.z_2.a;
            }
            case 7: {
                final i0.s_2 composer2 = (i0.s_2)first;
                final int changedBits2 = ((Number)second).intValue();
                if (composer2.R(changedBits2 & 0x1, (changedBits2 & 0x3) != 0x2)) {
                    final app.clipboard.A_2 item = (app.clipboard.A_2)this.value;
                    final Object typography = composer2.j(e6.a);
                    // This is the same H5_2.d call as the default branch, except the text is the e
                    // field of the captured item.
                    H5_2.d(item.e, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((d6_2)typography).o, composer2, 0, 0, 131070);
                }
                else {
                    composer2.U();
                }
                return Y8.z_2.a;
            }
            case 6: {
                ((Boolean)second).getClass();
                final CancellableContinuationImpl cancellableContinuationImpl = (CancellableContinuationImpl)this.value;
                // The isActive check stops a continuation that was already resumed or cancelled
                // from being resumed a second time.
                if (cancellableContinuationImpl.isActive()) {
                    cancellableContinuationImpl.resumeWith(Boolean.FALSE);
                }
                return Y8.z_2.a;
            }
            case 5: {
                final i0.s_2 composer3 = (i0.s_2)first;
                // Builds the same two inputs to R as the other branches, spelled out step by step.
                final int lowestBit = ((Number)second).intValue() & 0x1;
                boolean mustCompose = true;
                final boolean unchanged = (((Number)second).intValue() & 0x3) == 0x2;
                if (unchanged) {
                    mustCompose = false;
                }
                if (composer3.R(lowestBit, mustCompose)) {
                    throw null;
                }
                composer3.U();
                return Y8.z_2.a;
            }
            case 4: {
                final i0.s_2 composer4 = (i0.s_2)first;
                ((Number)second).intValue();
                // a0 and p(false) enclose the read. The title goes through toString and is
                // returned as the call's result.
                composer4.a0(-1376593684);
                final String string = ((RemoteAction)this.value).getTitle().toString();
                composer4.p(false);
                return string;
            }
            case 3: {
                final i0.s_2 composer5 = (i0.s_2)first;
                ((Number)second).intValue();
                composer5.a0(950061013);
                // String.valueOf turns a null label into the text "null" rather than throwing.
                final String string2 = String.valueOf(((TextClassification)this.value).getLabel());
                composer5.p(false);
                return string2;
            }
            case 2: {
                final i0.s_2 composer6 = (i0.s_2)first;
                ((Number)second).intValue();
                composer6.a0(666084174);
                final String text = ((N.d_2)this.value).b;
                composer6.p(false);
                return text;
            }
            case 1: {
                final i0.s_2 composer7 = (i0.s_2)first;
                // The work runs when the low bits are not 0b10 or D() is false, and U is called
                // otherwise. A null function simply draws nothing.
                if ((((Number)second).intValue() & 0x3) != 0x2 || !composer7.D()) {
                    final m9.e_2 function2 = (m9.e_2)this.value;
                    if (function2 != null) {
                        function2.invoke(composer7, 0);
                    }
                }
                else {
                    composer7.U();
                }
                return Y8.z_2.a;
            }
            case 0: {
                final i0.s_2 composer8 = (i0.s_2)first;
                if ((((Number)second).intValue() & 0x3) != 0x2 || !composer8.D()) {
                    composer8.a0(-631327757);
                    final b0_2 mutableState = (b0_2)this.value;
                    // A new s0_2 is built only when composer.f reports that the state changed or
                    // the slot from O() is still empty (i0.n_2.a). Otherwise the stored callback
                    // is reused, so recompositions keep the same instance.
                    final boolean stateChanged = composer8.f(mutableState);
                    Object remembered = composer8.O();
                    if (stateChanged || remembered == i0.n_2.a) {
                        remembered = new s0_2(4, mutableState);
                        composer8.l0(remembered);
                    }
                    final m9.a_2 function0 = (m9.a_2)remembered;
                    composer8.p(false);
                    // The remembered callback and the shared
                    // PreferenceDialogSingletons.dialogLambda go to e0.v_2.B with fixed flag
                    // values.
                    e0.v_2.B(function0, null, false, null, null, null, PreferenceDialogSingletons.dialogLambda, composer8, 805306368, 510);
                }
                else {
                    composer8.U();
                }
                return Y8.z_2.a;
            }
        }
    }
}
