/*
 * Computes a bit set and passes it to callback as an Integer: when invert is true the bits of
 * valueB are cleared from valueA, otherwise they are added to it.
 */
package app.ui7;

public final class BitmaskToggleAction implements m9.a_2 {
    public final boolean invert;
    public final int valueA;
    public final int valueB;
    public final m9.c_2 callback;

    public BitmaskToggleAction(boolean z, int i, int i2, m9.c_2 function1) {
        this.invert = z;
        this.valueA = i;
        this.valueB = i2;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        // Example: valueA 6 (0b110) and valueB 2 (0b010) give 4 (0b100) when inverted and 6
        // otherwise.
        this.callback.invoke(Integer.valueOf(this.invert ? this.valueA & (~this.valueB) : this.valueA | this.valueB));
        return Y8.z_2.a;
    }
}
