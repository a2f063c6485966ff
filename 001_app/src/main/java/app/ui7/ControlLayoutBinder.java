/*
 * Replays one InputDetailsScreenKt.KeyCodeSearchField call: the captured values are stored at
 * construction and handed back with the composer supplied at invoke time.
 */
package app.ui7;

public final class ControlLayoutBinder implements m9.Function2 {
    public final m9.Function0 id;
    public final m9.Function1 scale;
    public final int animation;
    public final int selection;
    public final boolean isVisible;
    public final int indication;

    public ControlLayoutBinder(m9.Function0 id, m9.Function1 scale, int animation, int selection, boolean isVisible, int indication) {
        this.id = id;
        this.scale = scale;
        this.animation = animation;
        this.selection = selection;
        this.isVisible = isVisible;
        this.indication = indication;
    }

    @Override
    public final Object invoke(Object composer, Object obj) {
        ((Integer) obj).getClass();
        // Only indication is altered: its bit 0 is set, so 2 becomes 3, before i0.b_2.w; the other
        // values go in positionally, in constructor order.
        int w = i0.b_2.w(this.indication | 1);
        int index = this.selection;
        boolean visible = this.isVisible;
        InputDetailsScreenKt.KeyCodeSearchField(this.id, this.scale, this.animation, index, visible, (i0.Composer) composer, w);
        return Y8.Unit.INSTANCE;
    }
}
