/*
 * Draws the M0.c_2.n() icon with the description "Resize" at a size of 16 times scale, passing
 * durationMs through to A1_2.b. Variant 0 draws it as given; every other variant also applies
 * b0.j.q with 90.0f to the modifier. Example: scale 1.5 gives a size of 24.0.
 */
package app.ui7;

public final class ResizeIconContent implements m9.e_2 {
    public final int variant;
    public final float scale;
    public final long durationMs;

    /**
     * Argument order is scale, variant, durationMs.
     */
    public ResizeIconContent(float f, int variant, long durationMs) {
        this.variant = variant;
        this.scale = f;
        this.durationMs = durationMs;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                i0.s_2 composer = (i0.s_2) obj;
                int iIntValue = ((Number) obj2).intValue();
                // The icon is drawn unless (iIntValue & 3) equals 2; in that case U is called
                // instead.
                if (composer.R(iIntValue & 1, (iIntValue & 3) != 2)) {
                    app.dispatch2.A1_2.b(M0.c_2.n(), "Resize", androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 16 * this.scale), this.durationMs, composer, 48, 0);
                } else {
                    composer.U();
                }
                break;
            default:
                i0.s_2 composer2 = (i0.s_2) obj;
                int iIntValue2 = ((Number) obj2).intValue();
                if (composer2.R(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    // The only difference from case 0 is the b0.j.q call with 90.0f wrapped around
                    // the sized modifier.
                    app.dispatch2.A1_2.b(M0.c_2.n(), "Resize", b0.j.q(androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 16 * this.scale), 90.0f), this.durationMs, composer2, 48, 0);
                } else {
                    composer2.U();
                }
                break;
        }
        return Y8.z_2.a;
    }
}
