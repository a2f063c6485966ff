/*
 * Computes a packed offset from two animated values. Each value is scaled by multiplier minus
 * range and converted through o9.a_2.K.
 */
package app.ui7;

public final class OffsetCalculator implements m9.c_2 {
    public final float $multiplier;
    public final float $range;
    public final i0.Z0_2 $xOffsetAnim;
    public final i0.Z0_2 $yOffsetAnim;

    public OffsetCalculator(float multiplier, float range, i0.Z0_2 xOffsetAnim, i0.Z0_2 yOffsetAnim) {
        this.$multiplier = multiplier;
        this.$range = range;
        this.$xOffsetAnim = xOffsetAnim;
        this.$yOffsetAnim = yOffsetAnim;
    }

    @Override
    public final Object invoke(Object obj) {
        r1.c_2 density = (r1.c_2) obj;
        float floatValue = ((Number) this.$xOffsetAnim.getValue()).floatValue();
        // For example, a multiplier of 100 and a range of 40 give a travel of 60, so an x
        // animation value of 0.5 becomes 30 before K.
        float travel = this.$multiplier - this.$range;
        // Packs x into the high and y into the low 32 bits
        long packed = ((long) o9.a_2.K(floatValue * travel) << 32) | (o9.a_2.K(((Number) this.$yOffsetAnim.getValue()).floatValue() * travel) & 4294967295L);
        return new r1.j(packed);
    }
}
