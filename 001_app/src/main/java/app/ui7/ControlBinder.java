/*
 * Holds every argument of one RemoteScreenKt.MicButton call and replays that call when invoked as
 * a two-argument function with a composer and an Integer. The constructor only stores the values.
 * invoke passes them back to MicButton unchanged, except the two changed words, which first go
 * through i0.b_2.w.
 */
package app.ui7;

public final class ControlBinder implements m9.Function2 {
    public final v0.r_2 modifier;
    public final m9.Function1 value;
    public final int index;
    public final boolean enabled;
    public final boolean skipped;
    public final boolean handled;
    public final m9.Function0 icon;
    public final String label;
    public final boolean isDown;
    public final m9.Function0 isPressed;
    public final m9.Function0 onClick;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public ControlBinder(v0.r_2 modifier, m9.Function1 value, int index, boolean enabled, boolean skipped, boolean handled, m9.Function0 icon, String label, boolean isDown, m9.Function0 isPressed, m9.Function0 onClick, int changed, int changed1, int defaults) {
        this.modifier = modifier;
        this.value = value;
        this.index = index;
        this.enabled = enabled;
        this.skipped = skipped;
        this.handled = handled;
        this.icon = icon;
        this.label = label;
        this.isDown = isDown;
        this.isPressed = isPressed;
        this.onClick = onClick;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object obj) {
        ((Integer) obj).getClass();
        // Bit 0 is forced on for the first word only, so a changed of 4 enters i0.b_2.w as 5;
        // changed1 goes in as stored, and defaults is passed untouched.
        int w = i0.b_2.w(this.changed | 1);
        int w1 = i0.b_2.w(this.changed1);
        m9.Function0 lambda = this.onClick;
        int steps = this.defaults;
        RemoteScreenKt.MicButton(this.modifier, this.value, this.index, this.enabled, this.skipped, this.handled, this.icon, this.label, this.isDown, this.isPressed, lambda, (i0.Composer) composer, w, w1, steps);
        return Y8.Unit.INSTANCE;
    }
}
