/*
 * Node with a mutable selected flag whose k returns one shared h6.z_2 instance for every object of
 * the class.
 */
package app.ui.scroll;

public final class SelectableItem extends v0.q_2 implements U0.F0_2 {
    public static final h6.z_2 defaultValue = new h6.z_2(21);
    public boolean selected;

    @Override
    public final Object k() {
        return defaultValue;
    }
}
