/*
 * Context element whose fold, get, minusKey and plus all delegate to helpers in b0.e_2, and whose
 * j returns the constant 1.0.
 */
package app.ui.scroll;

public final class NoOpModifier implements v0.s_2 {
    @Override
    public final Object fold(Object initial, m9.e_2 operation) {
        return b0.e_2.d(this, initial, operation);
    }

    @Override
    public final d9.g_2 get(d9.h_2 key) {
        return b0.e_2.e(this, key);
    }

    @Override
    public final float j() {
        return 1.0f;
    }

    @Override
    public final d9.i_2 minusKey(d9.h_2 key) {
        return b0.e_2.k(this, key);
    }

    @Override
    public final d9.i_2 plus(d9.i_2 context) {
        // plus passes the other context first and this element second, the reverse of the argument
        // order in the other delegating calls.
        return b0.e_2.l(context, this);
    }
}
