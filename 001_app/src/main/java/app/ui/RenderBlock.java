/*
 * Draws one labelled control inside a composition. caseId 0 calls FormComposables.IconTextButton
 * and caseId 1 calls ColorPickerKt.ColorSwatchWithLabel, each given the same label, style, long
 * value, click action and the result of i0.b_2.w(1). The constructor used fixes caseId: the one
 * taking style second sets 0, and the one taking the color second sets 1.
 */
package app.ui;

import app.premium.ui.ColorPickerKt;

public final class RenderBlock implements m9.e_2 {
    public RenderBlock(String text, I0.f style, long icon, m9.a_2 onClick, int caseId) {
        super();

        this.caseId = 0;
        this.label = text;
        this.style = style;
        this.value = icon;
        this.action = onClick;
    }

    public RenderBlock(String text, long color, m9.a_2 onClick, I0.f style, int caseId) {
        super();

        this.caseId = 1;
        this.label = text;
        this.value = color;
        this.action = onClick;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        switch (caseId) {
            case 0: {
                i0.s_2 composer = (i0.s_2) composerObj;
                ((Number) changed).intValue();
                int val = i0.b_2.w(1);

                FormComposables.IconTextButton(val, this.value, this.style, composer, this.label, this.action);
                return Y8.z_2.a;
            }

            default: {
                i0.s_2 composer = (i0.s_2) composerObj;
                ((Number) changed).intValue();
                int val = i0.b_2.w(1);

                // value holds the icon for case 0 and the color for case 1; both go in the same
                // long parameter position.
                ColorPickerKt.ColorSwatchWithLabel(val, this.value, this.style, composer, this.label, this.action);
                return Y8.z_2.a;
            }

        }
    }

    public final int caseId;
    public final m9.a_2 action;
    public final String label;
    public final I0.f style;
    public final long value;
}
