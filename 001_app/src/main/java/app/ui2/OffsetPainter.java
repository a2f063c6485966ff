/*
 * Small mapper whose kind picks one of three results: a FileNode copy carrying value, or a
 * PixelOffset whose high 32 bits are zero and whose low 32 bits hold value negated (kind 1) or as
 * is (other kinds).
 */
package app.ui2;

import density.DensityScope;
import density.PixelOffset;
import functions.Function1;

public final class OffsetPainter implements Function1 {
    public final int kind;
    public final float value;

    public OffsetPainter(int kind, float value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (this.kind) {
            case 0:
                // Only value is supplied here; the other slots are passed as null or false
                // together with the mask 4095.
                return FileNode.copy((FileNode) scope, null, false, false, null, null, value, 4095);

            case 1: {
                DensityScope densityScope = (DensityScope) scope;
                // value is truncated to an int before packing, so 12.7 becomes -12 in the low 32
                // bits while the high 32 bits stay zero.
                long packed = ((long) 0 << 32) | ((int) (-value) & 0xFFFFFFFFL);
                return new PixelOffset(packed);
            }

            default: {
                DensityScope densityScope = (DensityScope) scope;
                long packed = ((long) 0 << 32) | ((int) value & 0xFFFFFFFFL);
                return new PixelOffset(packed);
            }
        }
    }
}
