/*
 * Overlay panel content that builds an r1.d_2 from the caster width and height and passes it
 * through V0.u0_2.h.a. It then hands that result, together with a ResizeHandleContent wrapped by
 * r0.h_2.d, to i0.b_2.a. The two variants differ only in the key given to r0.h_2.d and in the
 * variant number, 0 or 1, forwarded to ResizeHandleContent.
 */
package app.ui7;

public final class OverlayPanelRenderer implements m9.f {
    public final int $variant;
    public final float $animDuration;
    public final float $animStyleIndex;
    /**
     * Caster width and height feed only the r1.d_2 value. Every other field goes to
     * ResizeHandleContent unchanged, in the same order as the constructor.
     */
    public final float $casterHeight;
    public final float $casterWidth;
    public final v0.r_2 $containerModifier;
    public final long $containerSize;
    public final i0.b0_2 $dragState;
    public final float $elevation;
    public final long $handleColor;
    public final m9.a_2 $onDismiss;
    public final i0.b0_2 $remoteVisible;
    public final long $shadowColor;

    public OverlayPanelRenderer(float casterWidth, float casterHeight, float animDuration, float animStyleIndex, v0.r_2 containerModifier, long containerSize, i0.b0_2 dragState, float elevation, long handleColor, m9.a_2 onDismiss, i0.b0_2 remoteVisible, long shadowColor, int variant) {
        this.$variant = variant;
        this.$casterWidth = casterWidth;
        this.$casterHeight = casterHeight;
        this.$animDuration = animDuration;
        this.$animStyleIndex = animStyleIndex;
        this.$containerModifier = containerModifier;
        this.$containerSize = containerSize;
        this.$dragState = dragState;
        this.$elevation = elevation;
        this.$handleColor = handleColor;
        this.$onDismiss = onDismiss;
        this.$remoteVisible = remoteVisible;
        this.$shadowColor = shadowColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.$variant) {
            case 0: {
                s.w_2 scope = (s.w_2) obj;
                i0.s_2 composer = (i0.s_2) obj2;
                ((Integer) obj3).getClass();
                i0.a1_2 compositionLocal = V0.u0_2.h;
                i0.s0_2 provides = compositionLocal.a(new r1.d_2(this.$casterWidth, this.$casterHeight));
                // Each invoke builds a new ResizeHandleContent from the stored fields under the
                // fixed key -1211607271, and passes 56 as the last argument to i0.b_2.a.
                i0.b_2.a(provides, r0.h_2.d(-1211607271, new ResizeHandleContent(this.$animDuration, this.$animStyleIndex, this.$containerModifier, this.$containerSize, this.$dragState, this.$elevation, this.$handleColor, this.$onDismiss, this.$remoteVisible, this.$shadowColor, 0), composer), composer, 56);
                return Y8.z_2.a;
            }
            default: {
                s.w_2 scope = (s.w_2) obj;
                i0.s_2 composer = (i0.s_2) obj2;
                ((Integer) obj3).getClass();
                i0.a1_2 compositionLocal = V0.u0_2.h;
                i0.s0_2 provides = compositionLocal.a(new r1.d_2(this.$casterWidth, this.$casterHeight));
                // Mirrors variant 0 except for the key -1582385292 and ResizeHandleContent variant
                // 1. Editing one branch without the other makes the two panels diverge.
                i0.b_2.a(provides, r0.h_2.d(-1582385292, new ResizeHandleContent(this.$animDuration, this.$animStyleIndex, this.$containerModifier, this.$containerSize, this.$dragState, this.$elevation, this.$handleColor, this.$onDismiss, this.$remoteVisible, this.$shadowColor, 1), composer), composer, 56);
                return Y8.z_2.a;
            }
        }
    }
}
