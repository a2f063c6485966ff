/*
 * Runs one of two unrelated actions, chosen by kind, which each constructor fixes. Kind 0 splits a
 * packed color into hue, saturation, value and alpha and writes them into four FloatState objects.
 * Kind 1 passes its stored arguments to ComposeSlotHolder.subcompose. The shared fields are typed
 * Object so both argument sets fit, and invoke casts them back according to kind.
 */
package app.hid;

import android.graphics.Color;

import graphics.ColorValue;

import density.LayoutDirection;

import layout.ComposeSlotContent;

import app.dispatch2.ComposeSlotHolder;

import runtime.FloatState;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ColorHsvSupplier implements Function0 {
    public final int kind;
    public final Object hueState$delegate;
    public final long initialAlpha;
    public final Object saturationState$delegate;
    public final Object valueState$delegate;
    public final Object alphaState$delegate;

    public ColorHsvSupplier(long color, FloatState hueState, FloatState saturationState, FloatState valueState, FloatState alphaState) {
        this.kind = 0;
        this.initialAlpha = color;
        this.hueState$delegate = hueState;
        this.saturationState$delegate = saturationState;
        this.valueState$delegate = valueState;
        this.alphaState$delegate = alphaState;
    }

    /**
     * Kind 1 stores the constraints in initialAlpha and keeps the other arguments in the Object
     * fields, in the order subcompose takes them.
     */
    public ColorHsvSupplier(ComposeSlotHolder subcomposeLayoutState, Function0<Unit> content, ComposeSlotContent slotId, long constraints, LayoutDirection n) {
        this.kind = 1;
        this.hueState$delegate = subcomposeLayoutState;
        this.saturationState$delegate = content;
        this.valueState$delegate = slotId;
        this.initialAlpha = constraints;
        this.alphaState$delegate = n;
    }


    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                float[] hsv = new float[3];
                long color = this.initialAlpha;
                // Each ColorValue channel is a float, so it is scaled by 255 and truncated to
                // rebuild the Android int color that Color.colorToHSV needs; for example, red 1.0
                // and green 0.5 become 255 and 127. The array then holds hue in degrees, with
                // saturation and value in 0..1.
                Color.colorToHSV(Color.argb((int) (ColorValue.getAlpha(color) * 255.0f), (int) (ColorValue.getRed(color) * 255.0f), (int) (ColorValue.getGreen(color) * 255.0f), (int) (ColorValue.getBlue(color) * 255.0f)), hsv);
                float f = hsv[0];
                ((FloatState) this.hueState$delegate).setFloatValue(f);
                float f2 = hsv[1];
                ((FloatState) this.saturationState$delegate).setFloatValue(f2);
                float f3 = hsv[2];
                ((FloatState) this.valueState$delegate).setFloatValue(f3);
                // Alpha comes from the float channel rather than the 8-bit int, so it keeps its
                // full precision.
                float alpha = ColorValue.getAlpha(color);
                ((FloatState) this.alphaState$delegate).setFloatValue(alpha);

                return Unit.INSTANCE;
            default:
                ((ComposeSlotHolder) this.hueState$delegate).subcompose((Function0) this.saturationState$delegate, (ComposeSlotContent) this.valueState$delegate, this.initialAlpha, (LayoutDirection) this.alphaState$delegate);
                return Unit.INSTANCE;
        }
    }
}
