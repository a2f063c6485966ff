/*
 * Composable lambda that, when showIcon is set, passes one of two icons to app.dispatch2.A1_2.b,
 * tinted with theme colour field a and given a modifier built from the value 20. When showIcon is
 * clear, it calls B.e_2.d with the same kind of modifier instead.
 */
package app.ui5;

public final class ToggleIconRenderer implements m9.e_2 {

    public final boolean showIcon;
    public final boolean checked;

    public ToggleIconRenderer(boolean z, boolean z2) {
        this.showIcon = z;
        this.checked = z2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i0.s_2 composer = (i0.s_2) obj;
        int changed = ((Number) obj2).intValue();
        // The body runs unless the low two bits of the changed mask equal exactly 2; for example,
        // a mask of 2 skips the body and a mask of 3 runs it.
        if (composer.R(changed & 1, (changed & 3) != 2)) {
            v0.o_2 modifierCompanion = v0.o_2.b;
            if (this.showIcon) {
                composer.a0(-1816775401);
                // A checked toggle uses the icon from Z5.e_2.B(), and an unchecked one uses the
                // icon from a.a_2.h().
                I0.f icon = this.checked ? Z5.e_2.B() : a.a_2.h();
                long color = ((e0.p0_2) composer.j(e0.q0_2.a)).a;
                app.dispatch2.A1_2.b(icon, null, androidx.compose.foundation.layout.c_2.p(modifierCompanion, 20), color, composer, 432, 0);
                composer.p(false);
            } else {
                composer.a0(-1816348624);
                B.e_2.d(composer, androidx.compose.foundation.layout.c_2.p(modifierCompanion, 20));
                composer.p(false);
            }
        } else {
            composer.U();
        }
        return Y8.z_2.a;
    }
}
