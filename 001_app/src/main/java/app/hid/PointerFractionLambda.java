/*
 * Does the same conversion as PointerFractionCalculator, but for a single PackedOffset. A
 * coordinate is divided by the measured node size and clamped to 0..1, then written to a
 * FloatState: scaled by 360 for kind 0, and left as a fraction for other kinds.
 */
package app.hid;

import androidx.compose.ui.input.pointer.PointerInputScope;

import geometry.PackedOffset;

import pointer.MeasuredNode;

import math.MathUtils;

import runtime.FloatState;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class PointerFractionLambda implements Function1 {
    public final int kind;
    public final FloatState $fraction;
    public final PointerInputScope $size;

    public PointerFractionLambda(PointerInputScope node, FloatState $this$collectionStates$iv, int i) {
        this.kind = i;
        this.$size = node;
        this.$fraction = $this$collectionStates$iv;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        FloatState $i$f$collectionStates;
        float value;

        int i = this.kind;
        // The argument must be a PackedOffset and the scope must be a MeasuredNode, or the casts
        // throw ClassCastException.
        PackedOffset offset = (PackedOffset) obj;
        long packedValue = offset.packedValue;
        switch (i) {
            case 0:
                $i$f$collectionStates = this.$fraction;
                value = MathUtils.clamp(Float.intBitsToFloat((int) (packedValue & 0xFFFFFFFFL)) / ((int) (((MeasuredNode) this.$size).packedSize & 0xFFFFFFFFL)), 0.0f, 1.0f) * 360.0f;
                break;
            default:
                $i$f$collectionStates = this.$fraction;
                // The high 32 bits are taken from both values; for example, an offset of 30 within
                // a size of 120 stores 0.25.
                value = MathUtils.clamp(Float.intBitsToFloat((int) (packedValue >> 32)) / ((int) (((MeasuredNode) this.$size).packedSize >> 32)), 0.0f, 1.0f);
                break;
        }


        $i$f$collectionStates.setFloatValue(value);
        return Unit.INSTANCE;
    }
}
