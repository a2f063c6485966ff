/*
 * Draw callback for a progress indicator that makes three E0.d_2.N calls. The first uses color,
 * the second uses trackColor with an E0.h_2 built from d0(1.5), and the third uses dotColor at an
 * offset moved by the two animations.
 */
package app.ui7;

public final class ProgressBarDrawer implements m9.c_2 {
    public final long $color;
    public final long $dotColor;
    public final i0.Z0_2 $offsetAnim;
    public final float $progress;
    public final i0.Z0_2 $scaleAnim;
    public final float $strokeWidth;
    public final long $trackColor;

    public ProgressBarDrawer(long color, float strokeWidth, long trackColor, long dotColor, float progress, i0.Z0_2 offsetAnim, i0.Z0_2 scaleAnim) {
        this.$color = color;
        this.$strokeWidth = strokeWidth;
        this.$trackColor = trackColor;
        this.$dotColor = dotColor;
        this.$progress = progress;
        this.$offsetAnim = offsetAnim;
        this.$scaleAnim = scaleAnim;
    }

    @Override
    public final Object invoke(Object obj) {
        E0.d_2 drawScope = (E0.d_2) obj;
        long color = this.$color;
        float strokeWidth = this.$strokeWidth;
        E0.d_2.N(drawScope, color, strokeWidth, 0L, null, 124);
        E0.d_2.N(drawScope, this.$trackColor, strokeWidth, 0L, new E0.h_2(drawScope.d0((float) 1.5), 0.0F, 0, 0, 30), 108);
        // n0() packs two floats: the high 32 bits give centerX and the low 32 bits give centerY.
        float centerX = Float.intBitsToFloat((int) (drawScope.n0() >> 32));
        float floatValue = ((Number) this.$offsetAnim.getValue()).floatValue();
        float progress = this.$progress;
        float travel = strokeWidth - progress;
        float centerY = Float.intBitsToFloat((int) (drawScope.n0() & 4294967295L));
        // With a strokeWidth of 20 and a progress of 4, travel is 16, so an offset value of 0.5
        // moves x by +8 and a scale value of -1 moves y by -16 from the center.
        float y = (((Number) this.$scaleAnim.getValue()).floatValue() * travel) + centerY;
        // Packs x into the high and y into the low 32 bits
        long offset = (((long) Float.floatToRawIntBits((floatValue * travel) + centerX)) << 32) | (4294967295L & Float.floatToRawIntBits(y));
        E0.d_2.N(drawScope, this.$dotColor, progress, offset, null, 120);
        return Y8.z_2.a;
    }
}
