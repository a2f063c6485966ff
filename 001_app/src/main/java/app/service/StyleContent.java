/*
 * Four-argument callback that builds the content for the "widget_style" entry registered in
 * ConnectionScreen. It creates a SubmitFormAction from onChange and the three holders and keeps it
 * across calls until composer.f reports onChange as changed. It then passes it, with both
 * WidgetStyle2 values, active and columns, to ColorPickerKt.ColorPickerDialog.
 */
package app.service;

import app.premium.ui.WidgetStyle2;

public final class StyleContent implements m9.g_2 {
    public final m9.j onChange;
    public final WidgetStyle2 left;
    public final WidgetStyle2 right;
    public final boolean active;
    public final int columns;
    public final i0.b0_2 nameState;
    public final i0.b0_2 portState;
    public final i0.b0_2 statusState;

    public StyleContent(m9.j onChange, WidgetStyle2 left, WidgetStyle2 right, boolean active, int columns, i0.b0_2 nameState, i0.b0_2 portState, i0.b0_2 statusState) {
        this.onChange = onChange;
        this.left = left;
        this.right = right;
        this.active = active;
        this.columns = columns;
        this.nameState = nameState;
        this.portState = portState;
        this.statusState = statusState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object entryArg, Object composerArg, Object changedArg) {
        s.k_2 scope = (s.k_2) scopeArg;
        C3.j entry = (C3.j) entryArg;
        i0.s_2 composer = (i0.s_2) composerArg;
        Integer changedFlags = (Integer) changedArg;
        boolean changedInstance = composer.f(this.onChange);
        Object rememberedValue = composer.O();
        // Only onChange is tracked, so a new holder passed in on its own leaves the earlier
        // SubmitFormAction, with its old holders, in use.
        if (changedInstance || rememberedValue == i0.n_2.a) {
            rememberedValue = new SubmitFormAction(this.onChange, this.nameState, this.portState, this.statusState);
            composer.l0(rememberedValue);
        }
        // The kept value is cast to m9.g_2, so SubmitFormAction must implement that type.
        app.premium.ui.ColorPickerKt.ColorPickerDialog((m9.g_2) rememberedValue, this.left, this.right, this.active, this.columns, composer, 0);
        return Y8.z_2.a;
    }
}
