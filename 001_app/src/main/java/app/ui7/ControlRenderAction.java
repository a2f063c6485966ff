/*
 * Captures the arguments of one GamepadScreen.drawMappableButton call and issues it when invoked
 * with a composer. Several fields are stored under names other than their constructor parameters:
 * state becomes style, modifier becomes theme and rect becomes colors. The call still passes them
 * in the constructor's parameter order.
 */
package app.ui7;

public final class ControlRenderAction implements m9.Function2 {
    public final String label;
    public final ControlLayout style;
    public final m9.Function1 onChange;
    public final boolean enabled;
    public final boolean readOnly;
    public final m9.Function0 onClick;
    public final v0.r_2 theme;
    public final r0.c_2 colors;
    public final int steps;

    public ControlRenderAction(String label, ControlLayout state, m9.Function1 onStateChange, boolean enabled, boolean readOnly, m9.Function0 onClick, v0.r_2 modifier, r0.c_2 rect, int steps) {
        this.label = label;
        this.style = state;
        this.onChange = onStateChange;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.onClick = onClick;
        this.theme = modifier;
        this.colors = rect;
        this.steps = steps;
    }

    @Override
    public final Object invoke(Object composer, Object obj) {
        ((Integer) obj).getClass();
        // steps gets bit 0 set before i0.b_2.w, so 6 becomes 7; every other argument is forwarded
        // as captured.
        int w = i0.b_2.w(steps | 1);
        String text = this.label;
        m9.Function0 lambda = this.onClick;
        GamepadScreen.drawMappableButton(text, style, onChange, enabled, readOnly, lambda, theme, colors, (i0.Composer) composer, w);
        return Y8.Unit.INSTANCE;
    }
}
