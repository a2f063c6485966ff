/*
 * Drawing and value-forwarding callbacks that share one MutableStateHolder and choose their action
 * by kind. Kinds 0 and 1 fill a rectangle in the DrawScope they receive. Kind 2 and every other
 * kind pass the holder's numeric value to a FloatConsumer.
 */
package app.hid;

import graphics.ColorValue;

import graphics.FloatConsumer;

import drawing.DrawScope;

import kotlin.Unit;

import runtime.MutableStateHolder;

import kotlin.jvm.functions.Function1;

public final class DrawLambda implements Function1 {
    public final int kind;
    public final MutableStateHolder $valueState$delegate;

    public DrawLambda(MutableStateHolder $data, int i) {
        this.kind = i;
        this.$valueState$delegate = $data;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        MutableStateHolder mutableStateHolder = this.$valueState$delegate;
        switch (i) {
            case 0:
                DrawScope drawScope = (DrawScope) obj;
                // The color is read through AppUtils.colorValue and drawn with no Unspecified
                // check, unlike kind 1, which uses the holder's raw ColorValue.
                DrawScope.drawRect(drawScope, AppUtils.colorValue(mutableStateHolder), 0L, 0L, 0.0f, 126);
                return Unit.INSTANCE;
            case 1:
                DrawScope scope = (DrawScope) obj;
                long color = ((ColorValue) mutableStateHolder.getValue()).value;
                // An unspecified color draws nothing
                if (!ColorValue.valuesEqual(color, ColorValue.Unspecified)) {
                    DrawScope.drawRect(scope, color, 0L, 0L, 0.0f, 126);
                }
                return Unit.INSTANCE;
            // Kind 2 and the default branch behave the same. The holder must contain a Number, or
            // the cast throws ClassCastException.
            case 2:
                ((FloatConsumer) obj).accept(((Number) mutableStateHolder.getValue()).floatValue());
                return Unit.INSTANCE;
            default:
                ((FloatConsumer) obj).accept(((Number) mutableStateHolder.getValue()).floatValue());
                return Unit.INSTANCE;
        }
    }
}
