/*
 * Draw callback that lays out a four-armed cross around the centre of the draw scope. It first
 * passes the ring colour and the ring highlight with one radius to E0.d_2.N, then places four
 * rounded bars through E0.d_2.f, each given the accent or the base colour by the sign of the
 * captured dx or dy.
 */
package app.ui7;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DirectionArrowsDrawer implements Function1 {
    public final long $accentColor;
    public final long $baseColor;
    /**
     * The sign of $dx picks the colours of the two bars stacked along y, and $dy does the same for
     * the two bars along x; a value of zero leaves both bars of a pair in the base colour.
     */
    public final float $dx;
    public final float $dy;
    public final long $ringColor;
    public final long $ringHighlight;

    public DirectionArrowsDrawer(long ringColor, long ringHighlight, float dx, long accentColor, long baseColor, float dy) {
        this.$ringColor = ringColor;
        this.$ringHighlight = ringHighlight;
        this.$dx = dx;
        this.$accentColor = accentColor;
        this.$baseColor = baseColor;
        this.$dy = dy;
    }

    @Override
    public final Object invoke(Object obj) {
        E0.d_2 drawScope = (E0.d_2) obj;
        float radius = B0.e_2.c(drawScope.e()) * 0.4761905f;
        long center = drawScope.n0();
        E0.d_2.N(drawScope, this.$ringColor, radius, 0L, null, 124);
        E0.d_2.N(drawScope, this.$ringHighlight, radius, 0L, new E0.h_2(drawScope.d0((float) 1.5d), 0.0f, 0, 0, 30), 108);
        // Example with radius 40: span 63, arrowWidth 21, halfSpan 31.5, cornerRadius 5.25,
        // halfWidth 10.5 and arrowLength 21, so each bar runs from 10.5 to 31.5 away from the
        // centre, leaving a 21 by 21 gap in the middle.
        float span = 1.575f * radius;
        float arrowWidth = span / 3.0f;
        float halfSpan = span / 2.0f;
        float cornerRadius = arrowWidth / 4;
        // Offsets, sizes and corner radii are two floats packed into one long (high bits first).
        long corner = (((long) Float.floatToRawIntBits(cornerRadius)) << 32) | (Float.floatToRawIntBits(cornerRadius) & 4294967295L);
        float centerX = Float.intBitsToFloat((int) (center >> 32));
        float centerY = Float.intBitsToFloat((int) (center & 4294967295L));
        float halfWidth = arrowWidth / 2;
        float arrowLength = halfSpan - halfWidth;
        long verticalSize = (((long) Float.floatToRawIntBits(arrowWidth)) << 32) | (Float.floatToRawIntBits(arrowLength) & 4294967295L);
        long horizontalSize = (((long) Float.floatToRawIntBits(arrowLength)) << 32) | (Float.floatToRawIntBits(arrowWidth) & 4294967295L);
        // The vertical bars start at centerY - halfSpan (accent when dx < 0) and at centerY +
        // halfWidth (accent when dx > 0); the horizontal bars start at centerX - halfSpan and
        // centerX + halfWidth, keyed on dy.
        E0.d_2.f(drawScope, this.$dx < 0.0f ? this.$accentColor : this.$baseColor,
                (((long) Float.floatToRawIntBits(centerX - halfWidth)) << 32) | (Float.floatToRawIntBits(centerY - halfSpan) & 4294967295L),
                verticalSize, corner, null, 240);
        E0.d_2.f(drawScope, this.$dx > 0.0f ? this.$accentColor : this.$baseColor,
                (((long) Float.floatToRawIntBits(centerX - halfWidth)) << 32) | (Float.floatToRawIntBits(centerY + halfWidth) & 4294967295L),
                verticalSize, corner, null, 240);
        float dy = this.$dy;
        E0.d_2.f(drawScope, dy < 0.0f ? this.$accentColor : this.$baseColor,
                (((long) Float.floatToRawIntBits(centerX - halfSpan)) << 32) | (Float.floatToRawIntBits(centerY - halfWidth) & 4294967295L),
                horizontalSize, corner, null, 240);
        E0.d_2.f(drawScope, dy > 0.0f ? this.$accentColor : this.$baseColor,
                (((long) Float.floatToRawIntBits(centerX + halfWidth)) << 32) | (Float.floatToRawIntBits(centerY - halfWidth) & 4294967295L),
                horizontalSize, corner, null, 240);
        return Unit.INSTANCE;
    }
}
