/*
 * Applies a picked colour to one of two held WidgetStyle2 states. invoke reads the colour from the
 * s_2 argument. It chooses the collapsed state when toggle.j() is 0 and the expanded state
 * otherwise. It then replaces that state's value with a copy in which one colour and alpha pair
 * comes from the colour: ColorPickerKt.toArgb gives the int and s_2.e the float. The copy mask
 * keeps the other four fields from the current style.
 */
package app.premium.ui;

import C0.s_2;

import Y8.z_2;

import i0.b0_2;
import i0.g0_2;

public final class StyleUpdater implements m9.c_2 {
    public final int variant;
    /**
     * Target of every update made while toggle.j() returns 0.
     */
    public final b0_2 collapsedState;
    /**
     * Target of every update made while toggle.j() returns anything other than 0.
     */
    public final b0_2 expandedState;
    public final g0_2 toggle;

    public StyleUpdater(g0_2 toggle, b0_2 collapsedState, b0_2 expandedState, int variant) {
        this.variant = variant;
        this.toggle = toggle;
        this.collapsedState = collapsedState;
        this.expandedState = expandedState;
    }

    // Variant 0 sets the icon colour, 1 the background colour, any other the button colour.
    @Override // m9.c_2
    public final Object invoke(Object obj) {
        // The colour travels as the long field a of the s_2 argument.
        long color = ((s_2) obj).a;
        switch (this.variant) {
            case 0:
                // j() is read on each call, so the target follows the toggle's value at the moment
                // the colour arrives.
                if (this.toggle.j() == 0) {
                    b0_2 state = this.collapsedState;
                    // Mask 15 is 1|2|4|8, so the background and button fields are kept and only
                    // iconColor and iconAlpha take the new colour.
                    state.setValue(WidgetStyle2.copy$default((WidgetStyle2) state.getValue(), 0, 0.0f, 0, 0.0f, ColorPickerKt.toArgb(color), s_2.e(color), 15));
                } else {
                    b0_2 state = this.expandedState;
                    state.setValue(WidgetStyle2.copy$default((WidgetStyle2) state.getValue(), 0, 0.0f, 0, 0.0f, ColorPickerKt.toArgb(color), s_2.e(color), 15));
                }
                return z_2.a;
            case 1:
                if (this.toggle.j() == 0) {
                    b0_2 state = this.collapsedState;
                    // Mask 60 is 4|8|16|32, so the button and icon fields are kept and only
                    // bgColor and bgAlpha take the new colour.
                    state.setValue(WidgetStyle2.copy$default((WidgetStyle2) state.getValue(), ColorPickerKt.toArgb(color), s_2.e(color), 0, 0.0f, 0, 0.0f, 60));
                } else {
                    b0_2 state = this.expandedState;
                    state.setValue(WidgetStyle2.copy$default((WidgetStyle2) state.getValue(), ColorPickerKt.toArgb(color), s_2.e(color), 0, 0.0f, 0, 0.0f, 60));
                }
                return z_2.a;
            default:
                if (this.toggle.j() == 0) {
                    b0_2 state = this.collapsedState;
                    // Mask 51 is 1|2|16|32, so the background and icon fields are kept and only
                    // btnColor and btnAlpha take the new colour.
                    state.setValue(WidgetStyle2.copy$default((WidgetStyle2) state.getValue(), 0, 0.0f, ColorPickerKt.toArgb(color), s_2.e(color), 0, 0.0f, 51));
                } else {
                    b0_2 state = this.expandedState;
                    state.setValue(WidgetStyle2.copy$default((WidgetStyle2) state.getValue(), 0, 0.0f, ColorPickerKt.toArgb(color), s_2.e(color), 0, 0.0f, 51));
                }
                return z_2.a;
        }
    }
}
