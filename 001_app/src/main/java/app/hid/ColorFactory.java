/*
 * Builds a ColorValue from hue, saturation, value and alpha held in shared FloatState objects,
 * passing them through ShadowHelper.hsvToColor each time invoke runs. The states are read on every
 * call rather than copied at construction, so the color returned follows their current values.
 */
package app.hid;

import graphics.ColorValue;

import app.shadow.ShadowHelper;

import runtime.FloatState;

import kotlin.jvm.functions.Function0;

public final class ColorFactory implements Function0 {
    public final FloatState alphaState$delegate;
    public final FloatState valueState$delegate;
    public final FloatState saturationState$delegate;
    public final FloatState hueState$delegate;
    /**
     * When false, invoke never reads the alpha state and builds a fully opaque color with alpha
     * 1f.
     */
    public final boolean enableAlpha;

    public ColorFactory(boolean enableAlpha, FloatState hueState, FloatState saturationState, FloatState valueState, FloatState alphaState) {
        this.enableAlpha = enableAlpha;
        this.hueState$delegate = hueState;
        this.saturationState$delegate = saturationState;
        this.valueState$delegate = valueState;
        this.alphaState$delegate = alphaState;
    }


    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if(this.enableAlpha){
            return new ColorValue(ShadowHelper.hsvToColor(hueState$delegate.getFloatValue(),
                    saturationState$delegate.getFloatValue(),
                    valueState$delegate.getFloatValue(),
                    alphaState$delegate.getFloatValue(),
                    16));
        }

        return new ColorValue(ShadowHelper.hsvToColor(hueState$delegate.getFloatValue(),
                saturationState$delegate.getFloatValue(),
                valueState$delegate.getFloatValue(),
                1f,
                16));
    }
}
