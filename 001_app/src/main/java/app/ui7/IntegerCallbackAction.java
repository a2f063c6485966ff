/*
 * Action that boxes its stored int and passes it to the callback on each invoke, discarding the
 * callback's result and returning unit.
 */
package app.ui7;

public final class IntegerCallbackAction implements m9.a_2 {
    public final m9.c_2 $callback;
    public final int $value;

    public IntegerCallbackAction(int value, m9.c_2 callback) {
        this.$callback = callback;
        this.$value = value;
    }

    @Override
    public final Object invoke() {
        Integer valueOf = Integer.valueOf(this.$value);
        this.$callback.invoke(valueOf);
        return Y8.z_2.a;
    }
}
