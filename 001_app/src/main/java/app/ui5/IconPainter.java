/*
 * Painter that first fills through E0.d_2.f0 with iconSize. When painter is non-null, it then
 * draws that painter centered at a smaller size, with padding handed to C0.l_2.
 */
package app.ui5;

/**
 * 一個繪製器
 */
public final class IconPainter extends H0.b_2 {
    public final long iconSize;
    public final I0.K_2 painter;
    public final long padding;
    /**
     * Packs two 48.0 floats into one long: the first in the high 32 bits and the second in the low
     * 32. h() returns this value.
     */
    public final long offset = (long) Float.floatToRawIntBits(48.0F) << 32 | Float.floatToRawIntBits(48.0F) & 0xffffffffL;

    public IconPainter(long iconSize, I0.K_2 painter, long padding) {
        this.iconSize = iconSize;
        this.painter = painter;
        this.padding = padding;
    }

    @Override
    public final long h() {
        return offset;
    }

    @Override
    public final void i(U0.L_2 scope) {
        E0.d_2.f0(scope, iconSize, 0L, 0L, 0.0F, 126);
        H0.b_2 icon = painter;
        if (icon != null) {
            long tint = padding;
            E0.b_2 drawScope = scope.b;
            // 圖示尺寸取畫布尺寸的 60%，置中繪製
            float side = B0.e_2.c(drawScope.e()) * 0.6F;
            // For a size of 100 by 80 where c yields 80, side is 48, dx is 26 and dy is 16.
            float dx = (Float.intBitsToFloat((int) (drawScope.e() >> 32)) - side) / 2.0F;
            float dy = (Float.intBitsToFloat((int) (drawScope.e() & 0xffffffffL)) - side) / 2.0F;
            ((u7.c_2) drawScope.e.e).t(dx, dy);
            // The finally block undoes the shift even if drawing throws, so later drawing in this
            // scope is not offset.
            try {
                icon.g(scope, (long) Float.floatToRawIntBits(side) << 32 | Float.floatToRawIntBits(side) & 0xffffffffL, 1.0F,
                        new C0.l_2(tint, 5));
            } finally {
                ((u7.c_2) drawScope.e.e).t(-dx, -dy);
            }
        }
    }
}
