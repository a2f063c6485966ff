/*
 * Paints a four-way pad into the DrawScope passed to invoke. It makes a first DrawScope.N call
 * centred on the canvas, then draws four ring arcs at 90° steps, coloured by the LoadState the
 * style reports. The diagonal q0 calls are optional and fall between drawContext.v() and s.Z.z,
 * followed by a second N call at the centre and four arrow heads of two q0 calls each. Colours,
 * radius and hasShadow are fixed at construction, but getUiState() is read on every draw, so one
 * instance follows state changes.
 */
package app.ui7;

import java.util.List;

import E0.DrawScope;
import Y8.Unit;

public final class ArrowDrawer implements m9.Function1 {
    /**
     * Only getUiState() is read from it, five separate times per draw.
     */
    public final ScreenshotViewModel style;
    public final long primaryColor;
    public final long secondaryColor;
    /**
     * Divides outerRadius to form the float argument of the second N call; a zero here gives an
     * infinite or NaN float rather than an exception.
     */
    public final float radius;
    public final long centerColor;
    public final long highlightColor;
    public final long strokeColor;
    public final boolean hasShadow;

    public ArrowDrawer(ScreenshotViewModel style, long primaryColor, long secondaryColor, float radius,
            long centerColor, long highlightColor, long strokeColor, boolean hasShadow) {
        this.style = style;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.radius = radius;
        this.centerColor = centerColor;
        this.highlightColor = highlightColor;
        this.strokeColor = strokeColor;
        this.hasShadow = hasShadow;
    }

    @Override
    public final Object invoke(Object o) {
        try {
        DrawScope scope = (DrawScope) o;
        // getSize() carries width as raw float bits in the high 32 bits and height in the low 32;
        // the shift and the mask split them back out.
        float width = Float.intBitsToFloat((int)(scope.getSize() >> 32));
        float height = Float.intBitsToFloat((int)(scope.getSize() & 4294967295L));
        // Half the larger side: on a 200×100 canvas outerRadius is 100 and the centre is (100,
        // 50), so the square built below spans x 0..200 and y -50..150, past the shorter edges.
        float outerRadius = Math.max(height, width) / 2.0F;
        float halfWidth = width / 2.0F;
        float halfHeight = height / 2.0F;
        // Points are packed like the size, x in the high half and y in the low half; masking y
        // matters because a widened int is sign-extended and would otherwise overwrite the x half.
        DrawScope.N(scope, C0.s_2.g, outerRadius,
                (long)Float.floatToRawIntBits(halfWidth) << 32 | Float.floatToRawIntBits(halfHeight) & 4294967295L, null, 120);
         ScreenshotViewModel style = this.style;

        LoadState direction = style.getUiState();
         LoadState right = LoadState.Right;
         long primary = this.primaryColor;
         long secondary = this.secondaryColor;
        long chosen;
        if (direction == right) {
            chosen = primary;
        } else {
            chosen = secondary;
        }

        // Start angles -45, 45, 135 and 225 pair with Right, Down, Left and Up; the matching arc
        // gets primaryColor and the rest secondaryColor, so in the Center state all four use
        // secondaryColor.
        ComposeLayoutsKt.drawRingArc(scope, halfWidth, halfHeight, outerRadius, -45.0F, chosen);
        ComposeLayoutsKt.drawRingArc(scope, halfWidth, halfHeight, outerRadius, 45.0F,
                style.getUiState() == LoadState.Down ? primary : secondary);
        ComposeLayoutsKt.drawRingArc(scope, halfWidth, halfHeight, outerRadius, 135.0F,
                style.getUiState() == LoadState.Left ? primary : secondary);
        ComposeLayoutsKt.drawRingArc(scope, halfWidth, halfHeight, outerRadius, 225.0F,
                style.getUiState() == LoadState.Up ? primary : secondary);

        C0.i_2 path = C0.k_2.a();
        float left = halfWidth - outerRadius;
        float top = halfHeight - outerRadius;
        float rightEdge = halfWidth + outerRadius;
        float bottomEdge = halfHeight + outerRadius;
        C0.i_2.b(path, Y6.u0_2.g(left, top, rightEdge, bottomEdge,
                (long)Float.floatToRawIntBits(outerRadius) << 32 | Float.floatToRawIntBits(outerRadius) & 4294967295L));

        // Clip the diagonal separators to the rounded outline.
         b6.e_2 drawContext = scope.getDrawContext();
        // The value from v() must reach s.Z.z on every exit: each catch passes it before
        // rethrowing, and the normal path passes it once after the optional diagonals.
        long saveCount = drawContext.v();
        drawContext.m().e();
        Throwable failure;
        try {
             b6.e_2 inner = (b6.e_2) ((u7.c_2) drawContext.e).e;
            inner.m().u(path);
        } catch (Throwable ex) {
            failure = ex;
            s.Z.z(drawContext, saveCount);
            throw failure;
        }

        boolean shadow = this.hasShadow;
         long highlight = this.highlightColor;
        // With hasShadow set, two q0 calls with width argument 2.0F run corner to corner across
        // the square, top-left to bottom-right and then top-right to bottom-left, in a colour from
        // C0.s_2.c(0.5F, highlightColor).
        if (shadow) {
            try {
                long shadowColor = C0.s_2.c(0.5F, highlight);
                long startPoint = (long)Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 4294967295L;
                long endX = Float.floatToRawIntBits(rightEdge);
                DrawScope.q0(scope, shadowColor, startPoint,
                        endX << 32 | Float.floatToRawIntBits(bottomEdge) & 4294967295L, 2.0F, 0, 496);
                DrawScope.q0(scope, C0.s_2.c(0.5F, highlight),
                        (long)Float.floatToRawIntBits(rightEdge) << 32 | Float.floatToRawIntBits(top) & 4294967295L,
                        (long)Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(bottomEdge) & 4294967295L,
                        2.0F, 0, 496);
            } catch (Throwable ex) {
                failure = ex;
                s.Z.z(drawContext, saveCount);
                throw failure;
            }
        }

        s.Z.z(drawContext, saveCount);
        float ratio = outerRadius / this.radius;
        // centerColor is used only in the Center state, otherwise highlightColor; with outerRadius
        // 100 and radius 4 the float argument is 25.
        DrawScope.N(scope, style.getUiState() == LoadState.Center ? this.centerColor : highlight, ratio,
                (long)Float.floatToRawIntBits(halfWidth) << 32 | Float.floatToRawIntBits(halfHeight) & 4294967295L, null, 120);
         // spread is 0.4 of the shorter side, 40 on a 200×100 canvas, so every tip stays inside
         // the canvas (vertical centre 50 plus 40 is under 100).
         float spread = Math.min(Float.intBitsToFloat((int)(scope.getSize() >> 32)),
                Float.intBitsToFloat((int)(scope.getSize() & 4294967295L))) / 2.5F;

         List angles = M0.c_2.F(new Float[]{0.0F, 90.0F, 180.0F, 270.0F});

        // Draw an arrow head pointing in each of the four directions.
        for (Number number : (List<Number>) angles) {
             // Trace for angle 0 with centre (100, 50) and spread 40: the tip is (140, 50);
             // offsetting the angle by minus and plus π/4 puts the base points 40 back from the
             // tip at (111.7, 78.3) and (111.7, 21.7), so the head points right.
             double radians = Math.toRadians(number.floatValue());
             float tipX = (float)Math.cos(radians) * spread + halfWidth;
             float tipY = (float)Math.sin(radians) * spread + halfHeight;
             double minusAngle = radians - 0.7853981633974483;
             float baseX1 = tipX - (float)Math.cos(minusAngle) * 40.0F;
             float baseY1 = tipY - (float)Math.sin(minusAngle) * 40.0F;
             double plusAngle = radians + 0.7853981633974483;
             float baseX2 = tipX - (float)Math.cos(plusAngle) * 40.0F;
             float baseY2 = tipY - (float)Math.sin(plusAngle) * 40.0F;

            long tipBits = Float.floatToRawIntBits(tipX);
            long firstStart = tipBits << 32 | Float.floatToRawIntBits(tipY) & 4294967295L;
            long baseBits1 = Float.floatToRawIntBits(baseX1);
            long firstEnd = baseBits1 << 32 | Float.floatToRawIntBits(baseY1) & 4294967295L;
            long stroke = this.strokeColor;
            DrawScope.q0(scope, stroke, firstStart, firstEnd, 8.0F, 0, 496);
            DrawScope.q0(scope, stroke,
                    (long)Float.floatToRawIntBits(tipX) << 32 | Float.floatToRawIntBits(tipY) & 4294967295L,
                    (long)Float.floatToRawIntBits(baseX2) << 32 | Float.floatToRawIntBits(baseY2) & 4294967295L,
                    8.0F, 0, 496);

        }

        return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed, while
        // the erased cast lets the original checked or unchecked object propagate unchanged;
        // invoke writes throw rethrow(...) only to satisfy flow analysis.
        throw (T) thrown;
    }
}
