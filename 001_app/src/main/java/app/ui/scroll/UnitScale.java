/*
 * r1.c_2 implementation whose Y and b both return 1.0.
 */
package app.ui.scroll;

public final class UnitScale implements r1.c_2 {
    @Override
    public final float Y() {
        return 1.0f;
    }

    @Override
    public final float b() {
        return 1.0f;
    }
}
