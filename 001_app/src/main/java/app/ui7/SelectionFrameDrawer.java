/*
 * Function1 that works out, for the scope passed as obj, the geometry of a handle whose vertical
 * position follows the fraction state and passes it to the scope's calls. Both variants derive the
 * same sizes from the width, maxSize and scale, and build clipPath as a rounded rectangle inset by
 * the border. Inside the try block that uses clipPath they hand over a fill band and two
 * outer-sized marks in fillColor, and after that block the inner handle in strokeColor and three
 * grip lines. Variant 0 places the band between the vertical centre and the handle; variant 1
 * places it between the lowest handle position and the handle.
 */
package app.ui7;

public final class SelectionFrameDrawer implements m9.Function1 {
    /**
     * Set by which constructor runs: 1 from the one taking strokeColor before fraction, 0 from the
     * one taking fraction first; invoke treats every value other than 0 like 1.
     */
    public final int variant;
    /**
     * Divides every horizontal size and scales the half extent taken from the width; a zero value
     * gives infinite or NaN sizes rather than an exception.
     */
    public final float maxSize;
    /**
     * Divides every vertical size, so the handle's half height is innerExtent / scale while its
     * half width is innerExtent / maxSize.
     */
    public final float scale;
    public final long strokeColor;
    /**
     * Read afresh on each use inside invoke, with 0.5 as the neutral point in variant 0 and 0 in
     * variant 1; values are not clamped, so a fraction above 1 places the handle above its topmost
     * position.
     */
    public final i0.Z0_2 fraction;
    /**
     * Used for the fill band and both outer marks; the handle itself uses strokeColor.
     */
    public final long fillColor;

    public SelectionFrameDrawer(float maxSize, float scale, long strokeColor, i0.Z0_2 fraction, long fillColor) {
        this.variant = 1;
        this.maxSize = maxSize;
        this.scale = scale;
        this.strokeColor = strokeColor;
        this.fraction = fraction;
        this.fillColor = fillColor;
    }

    public SelectionFrameDrawer(float maxSize, float scale, i0.Z0_2 fraction, long strokeColor, long fillColor) {
        this.variant = 0;
        this.maxSize = maxSize;
        this.scale = scale;
        this.fraction = fraction;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
    }

    @Override // m9.Function1
    public final Object invoke(Object obj) {
        int variant = this.variant;
        // Width is the high 32 bits of the long from e() read as a float and height the low 32
        // bits; every x/y and width/height pair passed below is packed the same way, x or width
        // high and y or height low.
        E0.d_2 drawScope = (E0.d_2) obj;
        switch (variant) {
            case 0:
                {
                    float handlePadding = 4;
                    float paddingPx = drawScope.d0(handlePadding);
                    float borderPx = drawScope.d0((float) 1.5);
                    float width = Float.intBitsToFloat((int) (drawScope.e() >> 32));
                    float maxSize = this.maxSize;
                    // Worked numbers: width 100, maxSize 0.5, scale 2, paddingPx 4 and borderPx
                    // 1.5 give halfExtent 25, cornerRadiusY 12.5, innerExtent 21, innerHalfWidth
                    // 42, innerHalfHeight 10.5, outerHalfWidth 45, outerHalfHeight 11.25, borderX
                    // 3 and borderY 0.75.
                    float halfExtent = width * maxSize / 2.0F;
                    float scale = this.scale;
                    float cornerRadiusY = halfExtent / scale;
                    float innerExtent = halfExtent - paddingPx;
                    float innerHalfWidth = innerExtent / maxSize;
                    float innerHalfHeight = innerExtent / scale;
                    float outerExtent = innerExtent + borderPx;
                    float outerHalfWidth = outerExtent / maxSize;
                    float outerHalfHeight = outerExtent / scale;
                    float borderX = borderPx / maxSize;
                    float borderY = borderPx / scale;
                    C0.i_2 clipPath = C0.k_2.a();
                    // The clip rectangle is inset by borderX and borderY on every side; with the
                    // numbers above and height 200 it spans 3 to 97 across and 0.75 to 199.25
                    // down.
                    float right = Float.intBitsToFloat((int) (drawScope.e() >> 32)) - borderX;
                    float bottom = Float.intBitsToFloat((int) (drawScope.e() & 0xffffffffL)) - borderY;
                    // Radii are clamped at zero so a border larger than the half width or the
                    // corner height cannot give a negative radius; with the numbers above they are
                    // 47 and 11.75, packed x high and y low and then unpacked for the call.
                    float radiusX = Math.max(0.0F, Float.intBitsToFloat((int) (drawScope.e() >> 32)) / 2.0F - borderX);
                    float radiusY = Math.max(0.0F, cornerRadiusY - borderY);
                    long radiusXBits = Float.floatToRawIntBits(radiusX);
                    long cornerRadius = Float.floatToRawIntBits(radiusY) & 0xffffffffL | radiusXBits << 32;
                    C0.i_2.b(clipPath,
                            Y6.u0_2.f(borderX, borderY, right, bottom, Float.intBitsToFloat((int) (cornerRadius >> 32)),
                            Float.intBitsToFloat((int) (cornerRadius & 0xffffffffL))));
                    float centerY = Float.intBitsToFloat((int) (drawScope.e() & 0xffffffffL)) / 2.0F;
                    float paddingY = paddingPx / scale;
                    // lowestY is the handle centre's lowest position and paddingY +
                    // innerHalfHeight its highest, keeping the handle paddingY from each end;
                    // height 200 with paddingY 2 and innerHalfHeight 10.5 gives 187.5 and 12.5.
                    float lowestY = Float.intBitsToFloat((int) (drawScope.e() & 0xffffffffL)) - paddingY - innerHalfHeight;
                    // With centerY 100 and highest position 12.5, fraction 0.75 gives handleY 100
                    // - 87.5 * 0.5 = 56.25, fraction 1 gives 12.5 and fraction 0.5 gives 100.
                    i0.Z0_2 fraction = this.fraction;
                    // above one half the handle moves up from the centre, below it moves down
                    float handleY = ((Number) fraction.getValue()).floatValue() >= 0.5F
                            ? centerY - (centerY - (paddingY + innerHalfHeight)) * ((((Number) fraction.getValue()).floatValue() - 0.5F) * 2.0F)
                            : i0.j.a(lowestY, centerY, (0.5F - ((Number) fraction.getValue()).floatValue()) * 2.0F, centerY);
                    b6.e_2 drawContext = drawScope.e0();
                    // previousSize is saved before the block so that both the normal path and the
                    // catch path can hand it back once the steps using clipPath end.
                    long previousSize = drawContext.v();
                    drawContext.m().e();
                    try {
                        ((b6.e_2) ((u7.c_2) drawContext.e).e).m().u(clipPath);
                        float outerWidth = outerHalfWidth * 2.0F;
                        float outerLeft = Float.intBitsToFloat((int) (drawScope.e() >> 32)) / 2.0F - outerHalfWidth;
                        float fractionValue = ((Number) fraction.getValue()).floatValue();
                        long fillColor = this.fillColor;
                        // At exactly 0.5 the band would have zero height, so it is skipped;
                        // otherwise its top is the upper of handleY and centerY and its height
                        // their distance, which is never negative, e.g. handleY 56.25 gives top
                        // 56.25 and height 43.75.
                        if (fractionValue != 0.5F) {
                            float fillTop = ((Number) fraction.getValue()).floatValue() > 0.5F ? handleY : centerY;
                            float fillHeight = ((Number) fraction.getValue()).floatValue() > 0.5F ? centerY - handleY : handleY - centerY;
                            E0.d_2.f0(drawScope, fillColor,
                                    (long) Float.floatToRawIntBits(outerLeft) << 32 | Float.floatToRawIntBits(fillTop) & 0xffffffffL,
                                    (long) Float.floatToRawIntBits(outerWidth) << 32 | Float.floatToRawIntBits(fillHeight) & 0xffffffffL,
                                    0.0F, 120);
                        }
                        // Two outer-sized marks in fillColor, one fixed around centerY and one
                        // around handleY, each extending outerHalfHeight above and below its
                        // centre and outerHalfWidth either side of the middle, 90 by 22.5 with the
                        // numbers above.
                        float centerMarkTop = centerY - outerHalfHeight;
                        float outerHeight = outerHalfHeight * 2.0F;
                        drawScope.x(fillColor,
                                (long) Float.floatToRawIntBits(outerLeft) << 32 | Float.floatToRawIntBits(centerMarkTop) & 0xffffffffL,
                                (long) Float.floatToRawIntBits(outerWidth) << 32 | Float.floatToRawIntBits(outerHeight) & 0xffffffffL);
                        drawScope.x(fillColor,
                                (long) Float.floatToRawIntBits(outerLeft) << 32 | Float.floatToRawIntBits(handleY - outerHalfHeight) & 0xffffffffL,
                                (long) Float.floatToRawIntBits(outerWidth) << 32 | Float.floatToRawIntBits(outerHeight) & 0xffffffffL);
                    } catch (Throwable t) {
                        // restore the canvas before passing the failure on
                        s.Z.z(drawContext, previousSize);
                        throw t;
                    }
                    // Reached only when the block finished without throwing; the handle and grip
                    // lines are handed over after this, outside the block that used clipPath.
                    drawContext.m().p();
                    drawContext.K(previousSize);
                    // The handle is centred on handleY and the horizontal middle, with size twice
                    // innerHalfWidth by twice innerHalfHeight, 84 by 21 with the numbers above, so
                    // it fits inside the outer mark around handleY.
                    long handleTopLeft = (long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (drawScope.e() >> 32)) / 2.0F - innerHalfWidth)
                            << 32 | Float.floatToRawIntBits(handleY - innerHalfHeight) & 0xffffffffL;
                    long handleSize = (long) Float.floatToRawIntBits(innerHalfWidth * 2.0F) << 32
                            | Float.floatToRawIntBits(innerHalfHeight * 2.0F) & 0xffffffffL;
                    drawScope.x(this.strokeColor, handleTopLeft, handleSize);
                    float lineThickness = drawScope.d0(2) / scale;
                    float lineGap = drawScope.d0(handlePadding) / scale;
                    // Grip lines span 70% of innerHalfWidth, e.g. 29.4 for 42, centred on the
                    // horizontal middle.
                    float lineLength = innerHalfWidth * 0.7F;
                    // three grip lines centred on the handle
                    for (int line = -1; line < 2; line++) {
                        // Lines sit one step above handleY, on it and one step below, where a step
                        // is lineThickness + lineGap, both divided by scale like the other
                        // vertical sizes.
                        float lineY = (lineThickness + lineGap) * line + handleY;
                        long lineColor = C0.s_2.c(0.25F, C0.s_2.b);
                        float centerX = Float.intBitsToFloat((int) (drawScope.e() >> 32)) / 2.0F;
                        float halfLength = lineLength / 2.0F;
                        E0.d_2.q0(drawScope, lineColor,
                                (long) Float.floatToRawIntBits(centerX - halfLength) << 32
                                | Float.floatToRawIntBits(lineY) & 0xffffffffL,
                                (long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (drawScope.e() >> 32)) / 2.0F
                                + halfLength) << 32 | Float.floatToRawIntBits(lineY) & 0xffffffffL, lineThickness, 1, 480);
                    }
                    return Y8.Unit.INSTANCE;
                }
            // Every variant other than 0 takes this branch; sizes, clip, marks and handle repeat
            // those of variant 0, and only the handle position, the band and the fixed mark
            // differ.
            default:
                {
                    float handlePadding = 4;
                    float paddingPx = drawScope.d0(handlePadding);
                    float borderPx = drawScope.d0((float) 1.5);
                    float width = Float.intBitsToFloat((int) (drawScope.e() >> 32));
                    float maxSize = this.maxSize;
                    float halfExtent = width * maxSize / 2.0F;
                    float scale = this.scale;
                    float cornerRadiusY = halfExtent / scale;
                    float innerExtent = halfExtent - paddingPx;
                    float innerHalfWidth = innerExtent / maxSize;
                    float innerHalfHeight = innerExtent / scale;
                    float outerExtent = innerExtent + borderPx;
                    float outerHalfWidth = outerExtent / maxSize;
                    float outerHalfHeight = outerExtent / scale;
                    float borderX = borderPx / maxSize;
                    float borderY = borderPx / scale;
                    C0.i_2 clipPath = C0.k_2.a();
                    float right = Float.intBitsToFloat((int) (drawScope.e() >> 32)) - borderX;
                    float bottom = Float.intBitsToFloat((int) (drawScope.e() & 0xffffffffL)) - borderY;
                    float radiusX = Math.max(0.0F, Float.intBitsToFloat((int) (drawScope.e() >> 32)) / 2.0F - borderX);
                    float radiusY = Math.max(0.0F, cornerRadiusY - borderY);
                    long radiusXBits = Float.floatToRawIntBits(radiusX);
                    long cornerRadius = Float.floatToRawIntBits(radiusY) & 0xffffffffL | radiusXBits << 32;
                    C0.i_2.b(clipPath,
                            Y6.u0_2.f(borderX, borderY, right, bottom, Float.intBitsToFloat((int) (cornerRadius >> 32)),
                            Float.intBitsToFloat((int) (cornerRadius & 0xffffffffL))));
                    float paddingY = paddingPx / scale;
                    float lowestY = Float.intBitsToFloat((int) (drawScope.e() & 0xffffffffL)) - paddingY - innerHalfHeight;
                    // With lowestY 187.5 and highest position 12.5, fraction 0 gives handleY
                    // 187.5, 0.5 gives 187.5 - 0.5 * 175 = 100 and 1 gives 12.5.
                    i0.Z0_2 fraction = this.fraction;
                    // the handle moves up from the bottom as the fraction grows
                    float handleY = lowestY - ((Number) fraction.getValue()).floatValue() * (lowestY - (paddingY + innerHalfHeight));
                    b6.e_2 drawContext = drawScope.e0();
                    long previousSize = drawContext.v();
                    drawContext.m().e();
                    try {
                        ((b6.e_2) ((u7.c_2) drawContext.e).e).m().u(clipPath);
                        float outerWidth = outerHalfWidth * 2.0F;
                        float outerLeft = Float.intBitsToFloat((int) (drawScope.e() >> 32)) / 2.0F - outerHalfWidth;
                        float fractionValue = ((Number) fraction.getValue()).floatValue();
                        long fillColor = this.fillColor;
                        // No band at fraction 0 or below, which also covers a negative fraction
                        // that would put handleY below lowestY; otherwise it runs from handleY
                        // down to lowestY, e.g. from 100 to 187.5 at fraction 0.5.
                        if (fractionValue > 0.0F) {
                            long fillTopLeft = (long) Float.floatToRawIntBits(outerLeft) << 32
                                    | Float.floatToRawIntBits(handleY) & 0xffffffffL;
                            long fillWidthBits = Float.floatToRawIntBits(outerWidth);
                            long fillSize = Float.floatToRawIntBits(lowestY - handleY) & 0xffffffffL | fillWidthBits << 32;
                            E0.d_2.f0(drawScope, fillColor, fillTopLeft, fillSize, 0.0F, 120);
                        }
                        // The fixed mark sits around lowestY, the handle's bottom position,
                        // instead of the centre used by variant 0.
                        float bottomMarkTop = lowestY - outerHalfHeight;
                        long bottomMarkTopLeft = (long) Float.floatToRawIntBits(outerLeft) << 32
                                | Float.floatToRawIntBits(bottomMarkTop) & 0xffffffffL;
                        float outerHeight = outerHalfHeight * 2.0F;
                        drawScope.x(fillColor, bottomMarkTopLeft,
                                (long) Float.floatToRawIntBits(outerWidth) << 32
                                | Float.floatToRawIntBits(outerHeight) & 0xffffffffL);
                        long handleMarkTopLeft = (long) Float.floatToRawIntBits(outerLeft) << 32
                                | Float.floatToRawIntBits(handleY - outerHalfHeight) & 0xffffffffL;
                        long outerWidthBits = Float.floatToRawIntBits(outerWidth);
                        drawScope.x(fillColor, handleMarkTopLeft, Float.floatToRawIntBits(outerHeight) & 0xffffffffL | outerWidthBits << 32);
                    } catch (Throwable t) {
                        // restore the canvas before passing the failure on
                        s.Z.z(drawContext, previousSize);
                        throw t;
                    }
                    // As in variant 0, this runs only when nothing was thrown, so the handle and
                    // lines below are handed over after the block that used clipPath.
                    drawContext.m().p();
                    drawContext.K(previousSize);
                    long handleTopLeft = (long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (drawScope.e() >> 32)) / 2.0F - innerHalfWidth)
                            << 32 | Float.floatToRawIntBits(handleY - innerHalfHeight) & 0xffffffffL;
                    long handleSize = (long) Float.floatToRawIntBits(innerHalfWidth * 2.0F) << 32
                            | Float.floatToRawIntBits(innerHalfHeight * 2.0F) & 0xffffffffL;
                    drawScope.x(this.strokeColor, handleTopLeft, handleSize);
                    float lineThickness = drawScope.d0(2) / scale;
                    float lineGap = drawScope.d0(handlePadding) / scale;
                    float lineLength = innerHalfWidth * 0.7F;
                    // three grip lines centred on the handle
                    for (int line = -1; line < 2; line++) {
                        // Same three lines as variant 0, one step apart around handleY.
                        float lineY = (lineThickness + lineGap) * line + handleY;
                        long lineColor = C0.s_2.c(0.25F, C0.s_2.b);
                        float centerX = Float.intBitsToFloat((int) (drawScope.e() >> 32)) / 2.0F;
                        float halfLength = lineLength / 2.0F;
                        E0.d_2.q0(drawScope, lineColor,
                                (long) Float.floatToRawIntBits(centerX - halfLength) << 32
                                | Float.floatToRawIntBits(lineY) & 0xffffffffL,
                                (long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (drawScope.e() >> 32)) / 2.0F
                                + halfLength) << 32 | Float.floatToRawIntBits(lineY) & 0xffffffffL, lineThickness, 1, 480);
                    }
                    return Y8.Unit.INSTANCE;
                }
        }
    }
}
