/*
 * Three-argument composable lambda that hands one message item to m4_2.a.b, together with the
 * captured scroll state, the value of b0.d_2.a(4, 36) and a computed flag mask. Both type cases
 * perform the same steps; the first one only stores its skip test in a separate variable.
 */
package app.ui5;

import app.dispatch2.A4_2;
import app.dispatch2.m4_2;

public final class ScaffoldRenderer implements m9.f {

    public final int type;
    public final z.l_2 scrollState;

    public ScaffoldRenderer(z.l_2 state, int i) {
        this.type = i;
        this.scrollState = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean enabled;
        switch (this.type) {
            case 0:
                A4_2 message = (A4_2) obj;
                i0.s_2 composer = (i0.s_2) obj2;
                int changed = ((Number) obj3).intValue();
                // When neither the 2 bit nor the 4 bit of the changed mask is set, the message's
                // status is filled in. The 8 bit picks which composer check is used, and the
                // check's result adds 4 when true or 2 when false.
                if ((changed & 6) == 0) {
                    changed |= ((changed & 8) == 0 ? composer.f(message) : composer.h(message)) ? 4 : 2;
                }
                // The body runs unless the mask ANDed with 19 equals exactly 18. For example, a
                // changed value of 18 skips the body and a value of 20 runs it.
                if ((changed & 19) != 18) {
                    enabled = true;
                    int i = 7 << 1;
                } else {
                    enabled = false;
                }
                if (composer.R(changed & 1, enabled)) {
                    // The changed bits are shifted left by 3, masked with 112 and ORed into the
                    // fixed 0x1b0046. For example, a changed value of 4 gives 32, for a total of
                    // 0x1b0066.
                    m4_2.a.b(this.scrollState, message, null, null, false, b0.d_2.a(4, 36), composer, 0x1b0046 | ((changed << 3) & 112));
                } else {
                    composer.U();
                }
                return Y8.z_2.a;
            default:
                A4_2 message2 = (A4_2) obj;
                i0.s_2 composer2 = (i0.s_2) obj2;
                int changed2 = ((Number) obj3).intValue();
                if ((changed2 & 6) == 0) {
                    changed2 |= ((changed2 & 8) == 0 ? composer2.f(message2) : composer2.h(message2)) ? 4 : 2;
                }
                if (composer2.R(changed2 & 1, (changed2 & 19) != 18)) {
                    m4_2.a.b(this.scrollState, message2, null, null, false, b0.d_2.a(4, 36), composer2, 0x1b0046 | ((changed2 << 3) & 112));
                } else {
                    composer2.U();
                }
                return Y8.z_2.a;
        }
    }
}
