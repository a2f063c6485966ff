/*
 * Draws a translucent fill, then four strips along the edges of the area, all in one color.
 * selected picks a thicker stroke, the selected color and a higher fill alpha. xScale and yScale
 * divide the stroke separately, so strip thickness is set per axis.
 */
package app.ui7;

public final class TrackDrawer implements m9.Function1 {
    public final boolean selected;
    public final long selectedColor;
    public final long idleColor;
    public final float xScale;
    public final float yScale;

    public TrackDrawer(boolean selected, long selectedColor, long idleColor, float xScale, float yScale) {
        this.selected = selected;
        this.selectedColor = selectedColor;
        this.idleColor = idleColor;
        this.xScale = xScale;
        this.yScale = yScale;
    }

    @Override
    public final Object invoke(Object o) {
        U0.L_2 drawScope = (U0.L_2) o;
        boolean selected = this.selected;
        float strokeWidth = drawScope.d0(selected ? 2 : 1);
        long color = selected ? selectedColor : this.idleColor;
        float surfaceAlpha = selected ? 0.1f : 0.05f;
        E0.d_2.f0(drawScope, C0.s_2.c(surfaceAlpha, color), (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(0.0f) & 4294967295L, (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(0.0f) & 4294967295L, 0.0f, 126);
        drawScope.a();
        // Dividing by the scale: a stroke of 2 with xScale 2 gives side strips 1 wide.
        float xRadius = strokeWidth / xScale;
        float yRadius = strokeWidth / yScale;
        // Offsets and sizes are packed as two floats: the first in the high 32 bits, the second in the low 32 bits.
        E0.d_2 drawContext = drawScope.b;
        float width = Float.intBitsToFloat((int) (drawContext.e() >> 32));
        // The high half of drawContext.e() is used as the horizontal span and the low half as the
        // vertical one. Top and bottom strips are yRadius thick, and left and right strips are
        // xRadius thick. The bottom and right strips start at the far edge minus their thickness.
        E0.d_2.f0(drawScope, color, 0L, (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(yRadius) & 4294967295L, 0.0f, 120);
        float top = Float.intBitsToFloat((int) (drawContext.e() & 4294967295L));
        // The & 4294967295L mask stops a low float whose sign bit is set, such as a negative top -
        // yRadius, from sign-extending into the high half.
        E0.d_2.f0(drawScope, color, (long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(top - yRadius) & 4294967295L, (long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (drawContext.e() >> 32))) << 32 | Float.floatToRawIntBits(yRadius) & 4294967295L, 0.0f, 120);
        float leftEnd = Float.intBitsToFloat((int) (drawContext.e() & 4294967295L));
        E0.d_2.f0(drawScope, color, 0L, (Float.floatToRawIntBits(xRadius) & 4294967295L) << 32 | (Float.floatToRawIntBits(leftEnd) & 4294967295L), 0.0f, 120);
        float rightStart = Float.intBitsToFloat((int) (drawContext.e() >> 32));
        E0.d_2.f0(drawScope, color, (Float.floatToRawIntBits(rightStart - xRadius) & 4294967295L) << 32 | (Float.floatToRawIntBits(0.0f) & 4294967295L), (long) Float.floatToRawIntBits(xRadius) << 32 | Float.floatToRawIntBits(Float.intBitsToFloat((int) (drawContext.e() & 4294967295L))) & 4294967295L, 0.0f, 120);
        return Y8.Unit.INSTANCE;
    }
}
