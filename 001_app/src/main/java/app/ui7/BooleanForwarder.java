/*
 * Adapts a Boolean-taking callback into a call of the wrapped callback with the stored string.
 * Both mode branches act identically and return Y8.z_2.a.
 */
package app.ui7;

public final class BooleanForwarder implements m9.c_2 {
    public final int mode;
    public final m9.c_2 callback;
    public final String value;

    public BooleanForwarder(String value, int mode, m9.c_2 callback) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast and unboxing below throw on a null or non-Boolean argument before the callback
        // runs. The Boolean's value is then discarded.
        int i = this.mode;
        ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                this.callback.invoke(this.value);
                return Y8.z_2.a;
            default:
                this.callback.invoke(this.value);
                return Y8.z_2.a;
        }
    }
}
