/*
 * One-argument callback whose kind selects what it does with the argument and the float state
 * target. Most kinds read a packed long from an S0.y_2 via s() and store its low 32 bits, as an
 * int converted to float, into target through k. Kinds 3, 4 and 8 store a float argument directly.
 * Kind 2 draws a gradient with a marker whose position follows target.j(), and kind 6 returns an
 * r1.j offset built from target.j().
 */
package app.ui;

public final class ActionLambda implements m9.c_2 {
    public final int kind;
    public final i0.f0_2 target;

    public ActionLambda(i0.f0_2 state, int kind) {
        this.kind = kind;
        this.target = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {

            case 0: {
                long size = ((S0.y_2) obj).s();
                // Only the low 32 bits are kept: for s() = 0x00000064000000C8 the state receives
                // 200.0f.
                target.k((float) (int) (size & 0xFFFFFFFFL));
                return Y8.z_2.a;
            }

            case 1: {
                long size = ((S0.y_2) obj).s();
                target.k((float) (int) (size & 0xFFFFFFFFL));
                return Y8.z_2.a;
            }

            case 2: {
                E0.d_2 drawScope = (E0.d_2) obj;
                // The first colour constant is repeated as the seventh, so the gradient ends on
                // the colour it starts with.
                C0.s_2[] colors = new C0.s_2[7];
                long c1 = C0.H_2.d(0xFFFF0000L);
                colors[0] = new C0.s_2(c1);
                long c2 = C0.H_2.d(0xFFFFFF00L);
                colors[1] = new C0.s_2(c2);
                long c3 = C0.H_2.d(0xFF00FF00L);
                colors[2] = new C0.s_2(c3);
                long c4 = C0.H_2.d(0xFF00FFFFL);
                colors[3] = new C0.s_2(c4);
                long c5 = C0.H_2.d(0xFF0000FFL);
                colors[4] = new C0.s_2(c5);
                long c6 = C0.H_2.d(0xFFFF00FFL);
                colors[5] = new C0.s_2(c6);
                long c7 = C0.H_2.d(0xFFFF0000L);
                colors[6] = new C0.s_2(c7);
                E0.d_2.V(drawScope, n7.d_2.p(M0.c_2.F(colors)), 0L, 0L, 0.0f, null, 126);
                // Marker position follows the state value as a fraction of 360
                float sweep = target.j() / 360.0f;
                // Marker y is the low-half float of e() times j()/360. For example, a value of 720
                // with j() = 90 puts it at 180, and the bar drawn below starts d0(2) above that
                // with height d0(4).
                float markerY = Float.intBitsToFloat((int) (drawScope.e() & 0xFFFFFFFFL)) * sweep;
                long markerColor = C0.s_2.c;
                float top = markerY - drawScope.d0(2);
                // Offsets and sizes pack x or width into the high 32 bits and y or height into the
                // low 32 bits as raw float bits. The bar spans x from 0 to the full value held in
                // the high half of e().
                long topLeft = (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(top) & 0xFFFFFFFFL;
                float outerWidth = Float.intBitsToFloat((int) (drawScope.e() >> 32));
                float markerHeight = drawScope.d0(4);
                long widthBits = Float.floatToRawIntBits(outerWidth);
                E0.d_2.f0(drawScope, markerColor, topLeft, 0xFFFFFFFFL & Float.floatToRawIntBits(markerHeight) | widthBits << 32, 0.0f, 120);
                return Y8.z_2.a;
            }

            case 3: {
                float value = (float) obj;
                target.k(value);
                return Y8.z_2.a;
            }

            case 4: {
                float value = (float) obj;
                target.k(value);
                return Y8.z_2.a;
            }

            case 5: {
                long size = ((S0.y_2) obj).s();
                target.k((float) (int) (size & 0xFFFFFFFFL));
                return Y8.z_2.a;
            }

            case 6: {
                r1.c_2 density = (r1.c_2) obj;
                int x = 0;
                // The y half is target.j() truncated to int and x is 0, so j() = 12.7 yields y 12.
                long offset = (long) x << 32 | (int) target.j() & 0xFFFFFFFFL;
                return new r1.j(offset);
            }

            case 7: {
                long size = ((S0.y_2) obj).s();
                target.k((float) (int) (size & 0xFFFFFFFFL));
                return Y8.z_2.a;
            }

            case 8: {
                float value = (float) obj;
                target.k(value);
                return Y8.z_2.a;
            }

            case 9: {
                long size = ((S0.y_2) obj).s();
                target.k((float) (int) (size & 0xFFFFFFFFL));
                return Y8.z_2.a;
            }

            case 10: {
                long size = ((S0.y_2) obj).s();
                target.k((float) (int) (size & 0xFFFFFFFFL));
                return Y8.z_2.a;
            }

            case 11: {
                long size = ((S0.y_2) obj).s();
                target.k((float) (int) (size & 0xFFFFFFFFL));
                return Y8.z_2.a;
            }

            default: {
                long size = ((S0.y_2) obj).s();
                target.k((float) (int) (size & 0xFFFFFFFFL));
                return Y8.z_2.a;
            }

        }
    }

}
