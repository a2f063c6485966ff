/*
 * One-argument callback that computes two paths from the draw scope: an outer one over the full
 * area given by drawScope.e() with a packed radius pair, and an inner one moved in on each side by
 * the stroke width divided by the matching scale. The outer path goes to E0.d_2.m0 with
 * shadowColor, then the inner one with spotColor.
 */
package app.ui7;

public final class ShadowDrawer implements m9.c_2 {
    public final int mode;
    public final float scaleX;
    public final float scaleY;
    public final long shadowColor;
    public final long spotColor;

    public ShadowDrawer(float scaleX, float scaleY, long shadowColor, long spotColor, int mode) {
        this.mode = mode;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.shadowColor = shadowColor;
        this.spotColor = spotColor;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return invoke((E0.d_2) obj);
            default:
                return invoke((E0.d_2) obj);
        }
    }

    public final Object invoke(E0.d_2 drawScope) {
        float strokeWidth = drawScope.d0((float) 1.5);
        float width = Float.intBitsToFloat((int) (drawScope.e() >> 32));
        float scaleX = this.scaleX;
        float scaleY = this.scaleY;
        // Example: width 200, scaleX 1 and scaleY 2 give halfHeight = 200 * 1 / 2 / 2 = 50, so the
        // outer radius pair is (100, 50).
        float halfHeight = width * scaleX / 2.0F / scaleY;
        // Two floats packed into one long: x in the high bits, y in the low bits
        long cornerRadius = (long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (drawScope.e() >> 32)) / 2.0F) << 32
                | Float.floatToRawIntBits(halfHeight) & 0xffffffffL;
        // With strokeWidth 3 and the scales above, the insets are 3 and 1.5, and the inner radii
        // become max(0, 100 - 3) = 97 and max(0, 50 - 1.5) = 48.5.
        float insetX = strokeWidth / scaleX;
        float insetY = strokeWidth / scaleY;
        C0.i_2 outerPath = C0.k_2.a();
        C0.i_2.b(outerPath, Y6.u0_2.h(X5.a_2.b(0L, drawScope.e()), cornerRadius));
        C0.i_2 innerPath = C0.k_2.a();
        float right = Float.intBitsToFloat((int) (drawScope.e() >> 32)) - insetX;
        float bottom = Float.intBitsToFloat((int) (drawScope.e() & 0xffffffffL)) - insetY;
        // Math.max keeps each inner radius at zero or above when the inset is larger than the half
        // size.
        float radiusX = Math.max(0.0F, Float.intBitsToFloat((int) (drawScope.e() >> 32)) / 2.0F - insetX);
        float radiusY = Math.max(0.0F, halfHeight - insetY);
        // The 0xffffffffL mask stops the low int from being sign-extended into the high half that
        // holds radiusX, and the raw bit conversions give the same floats back when the pair is
        // unpacked.
        long innerRadius = (long) Float.floatToRawIntBits(radiusX) << 32 | Float.floatToRawIntBits(radiusY) & 0xffffffffL;
        C0.i_2.b(innerPath,
                Y6.u0_2.f(insetX, insetY, right, bottom, Float.intBitsToFloat((int) (innerRadius >> 32)),
                Float.intBitsToFloat((int) (innerRadius & 0xffffffffL))));
        E0.d_2.m0(drawScope, outerPath, shadowColor, 0.0F, null, 60);
        E0.d_2.m0(drawScope, innerPath, spotColor, 0.0F, null, 60);
        return Y8.z_2.a;
    }
}
