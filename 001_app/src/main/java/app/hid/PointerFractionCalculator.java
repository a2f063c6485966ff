/*
 * Turns one pointer sample into a value stored in a FloatState by dividing a coordinate by the
 * measured node size and clamping the result to 0..1. Kind 0 uses the low 32 bits of both packed
 * values and scales by 360, the hue range used elsewhere. Other kinds use the high 32 bits and
 * keep the plain fraction.
 */
package app.hid;

import androidx.compose.ui.input.pointer.PointerInputScope;

import pointer.MeasuredNode;

import pointer.PointerSample;

import math.MathUtils;

import runtime.FloatState;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class PointerFractionCalculator implements Function2 {
    public final int kind;
    public final FloatState $fraction;
    public final PointerInputScope $size;

    public PointerFractionCalculator(PointerInputScope node, FloatState $this$collectionStates$iv, int i) {
        this.kind = i;
        this.$size = node;
        this.$fraction = $this$collectionStates$iv;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        FloatState $i$f$collectionStates;
        float value;

        int i = this.kind;
        switch (i) {
            case 0:
                $i$f$collectionStates = this.$fraction;
                // The coordinate bits are read as a float and the size bits as an int. For
                // example, 50 within a size of 200 gives 0.25, which is stored as 90; positions
                // past either edge clamp to 0 or 360.
                value = MathUtils.clamp(Float.intBitsToFloat((int) (((PointerSample) obj).packed & 0xFFFFFFFFL)) / ((int) (((MeasuredNode) this.$size).packedSize & 0xFFFFFFFFL)), 0.0f, 1.0f) * 360.0f;
                break;
            default:
                long packedValue = ((PointerSample) obj).packed;
                $i$f$collectionStates = this.$fraction;
                // The arithmetic shift takes the top half; for example, 150 within a size of 300
                // stores 0.5.
                value = MathUtils.clamp(Float.intBitsToFloat((int) (packedValue >> 32)) / ((int) (((MeasuredNode) this.$size).packedSize >> 32)), 0.0f, 1.0f);
                break;
        }


        $i$f$collectionStates.setFloatValue(value);
        return Unit.INSTANCE;
    }
}
