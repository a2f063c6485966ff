/*
 * Composable content for one settings row. The incoming modifier is passed through
 * androidx.compose.foundation.layout.c_2.j and then androidx.compose.foundation.a_2.f with a
 * remembered interaction source and remembered click handler, and the result goes to
 * app.dispatch2.V4_2.a together with a shape, a colour and the inner content. That inner content
 * is an app.actions.ToolsScreen given the painter, label, checked flag and the toggle, click,
 * long-click and dismiss callbacks held by this object.
 */
package app.ui7;

public final class SettingsRowContent implements m9.f {
    public final v0.r_2 modifier;
    public final r0.c_2 painter;
    public final r0.c_2 label;
    public final Boolean checked;
    public final m9.c_2 onToggle;
    public final m9.e_2 onClick;
    public final m9.e_2 onLongClick;
    public final m9.a_2 onDismiss;

    public SettingsRowContent(v0.r_2 modifier, r0.c_2 painter,
                              r0.c_2 label, Boolean checked,
                              m9.c_2 onToggle,
                              m9.e_2 onClick,
                              m9.e_2 onLongClick,
                              m9.a_2 onDismiss) {
        this.modifier = modifier;
        this.painter = painter;
        this.label = label;
        this.checked = checked;
        this.onToggle = onToggle;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object scopeValue, Object composerValue, Object changedValue) {
        s.w_2 scope = (s.w_2) scopeValue;
        i0.s_2 composer = (i0.s_2) composerValue;
        ((Integer) changedValue).intValue();

        v0.r_2 modifier = androidx.compose.foundation.layout.c_2.j(this.modifier, 0.0f, 550, 1);
        // When the slot still holds the empty marker, s.Z.u builds the interaction source from the
        // composer; otherwise the object in the slot is used.
        Object remembered = composer.O();
        i0.W_2 empty = i0.n_2.a;
        if (remembered == empty) {
            remembered = s.Z.u(composer);
        }
        z.l_2 interactionSource = (z.l_2) remembered;
        // Created as DefaultsProvider(29) only when the slot is empty and stored with l0, so later
        // compositions read the same object back instead of allocating one.
        Object rememberedClick = composer.O();
        if (rememberedClick == empty) {
            rememberedClick = new app.channels.DefaultsProvider(29);
            composer.l0(rememberedClick);
        }
        v0.r_2 clickableModifier = androidx.compose.foundation.a_2.f(modifier, interactionSource, null, false, null, (m9.a_2) rememberedClick, 28);
        // The shape comes from J.f.b with 24, and the colour is field p of the object composer.j
        // returns for e0.q0_2.a.
        J.e_2 shape = J.f.b(24);
        long color = ((e0.p0_2) composer.j(e0.q0_2.a)).p;
        // The row's contents are passed through r0.h_2.d with a fixed integer and the composer,
        // wrapping a ToolsScreen that receives all seven display values and callbacks.
        app.dispatch2.V4_2.a(
                clickableModifier,
                shape,
                color,
                0L,
                6,
                0.0f,
                null,
                r0.h_2.d(12659518, new app.actions.ToolsScreen(
                        this.painter,
                        this.label,
                        this.checked,
                        this.onToggle,
                        this.onClick,
                        this.onLongClick,
                        this.onDismiss
                ), composer),
                composer,
                12607488,
                104
        );
        return Y8.z_2.a;
    }
}
