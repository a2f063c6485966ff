/*
 * Composable content lambda that shows one string resource in the theme's text style. Its selected
 * flag picks both the theme colour and a second constant passed to H5_2.d.
 */
package app.ui5;

import app.dispatch2.H5_2;
import app.dispatch2.d6_2;
import app.dispatch2.e6;

public final class ColoredTextRenderer implements m9.e_2 {

    public final int textRes;
    public final boolean selected;

    public ColoredTextRenderer(int i, boolean z) {
        this.textRes = i;
        this.selected = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long color;
        i0.s_2 composer = (i0.s_2) obj;
        int changed = ((Number) obj2).intValue();
        // The body runs unless the low two bits of the changed mask equal exactly 2; for example,
        // a mask of 2 skips the body and a mask of 3 runs it.
        if (composer.R(changed & 1, (changed & 3) != 2)) {
            int i = this.textRes;
            String string = K6.b_2.b0(i, composer);
            app.remote.codec.M_2 textStyle = ((d6_2) composer.j(e6.a)).k;
            // An unselected label reads theme colour field q and a selected one reads field a.
            // Each branch is bracketed by its own numeric key.
            if (!this.selected) {
                composer.a0(-2139850208);
                color = ((e0.p0_2) composer.j(e0.q0_2.a)).q;
                composer.p(false);
            } else {
                composer.a0(-2139852610);
                color = ((e0.p0_2) composer.j(e0.q0_2.a)).a;
                composer.p(false);
            }
            // Apart from the string, colour, selected-dependent constant and text style, every
            // argument is left null, zero or false.
            H5_2.d(string, null, color, 0L, this.selected ? j1.t_2.C : j1.t_2.z, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131002);
        } else {
            composer.U();
        }
        return Y8.z_2.a;
    }
}
