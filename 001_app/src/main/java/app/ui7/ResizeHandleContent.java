/*
 * Draws a handle bar through V4_2.a, with its content chosen by the bottom bar mode in barState.
 * In each branch of kind, DRAG_BAR shows a BoxContent built from radius, dragColor, onDrag and
 * indicatorState. Every other mode shows a NavMenuContent built from radius, buttonColor and
 * onDrag. kind 0 and the other kinds differ in the layout calls on the base modifier, in which
 * padding values get size, and in the last argument given to both content types. tintColor and
 * 0.5f are passed unchanged in every case.
 */
package app.ui7;

public final class ResizeHandleContent implements m9.e_2 {
    /**
     * 0 selects the first branch of invoke; every other value selects the second.
     */
    public final int kind;

    public final long buttonColor;
    public final long dragColor;
    public final i0.b0_2 indicatorState;
    public final i0.b0_2 barState;
    public final v0.r_2 modifier;
    public final m9.a_2 onDrag;
    public final float radius;
    public final float height;
    public final float size;
    public final long tintColor;

    /**
     * Parameter order is size, height, modifier, tintColor, barState, radius, dragColor, onDrag,
     * indicatorState, buttonColor, kind. This differs from the field order, so callers must follow
     * the parameters.
     */
    public ResizeHandleContent(float f, float f2, v0.r_2 modifier, long j, i0.b0_2 mutableState, float f3, long j2, m9.a_2 function0, i0.b0_2 mutableState2, long j3, int i) {
        this.kind = i;
        this.size = f;
        this.height = f2;
        this.modifier = modifier;
        this.tintColor = j;
        this.barState = mutableState;
        this.radius = f3;
        this.dragColor = j2;
        this.onDrag = function0;
        this.indicatorState = mutableState2;
        this.buttonColor = j3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                int iIntValue = ((Number) obj2).intValue();
                i0.s_2 composer = (i0.s_2) obj;
                // The bar is drawn unless (iIntValue & 3) equals 2; in that case the else branch
                // calls U instead.
                if (composer.R(iIntValue & 1, (iIntValue & 3) != 2)) {
                    // Only DRAG_BAR takes this path; BUTTON_BAR, HIDDEN and any other value take
                    // the button content.
                    if (this.barState.getValue() == BottomBarMode.DRAG_BAR) {
                        // a0 and p(false) bracket each sub-branch, and each sub-branch passes a
                        // key of its own.
                        composer.a0(-86889979);
                        // size fills the second and third of the four padding values, with mask 9.
                        J.e_2 crossAxisAlignmentPadding = J.f.c(0.0f, this.size, this.size, 0.0f, 9);
                        // The base is built with c and t from height, and the caller's modifier is
                        // chained after it with d.
                        v0.r_2 modifierT = androidx.compose.foundation.layout.c_2.t(androidx.compose.foundation.layout.c_2.c(v0.o_2.b, 1.0f), this.height).d(this.modifier);
                        long tintColor = this.tintColor;
                        final float radius = this.radius;
                        long j = this.dragColor;
                        final m9.a_2 onDrag = this.onDrag;
                        final i0.b0_2 indicatorState = this.indicatorState;
                        // BoxContent gets 1 as its last argument here and 0 in the other kind
                        // branch.
                        app.dispatch2.V4_2.a(modifierT, crossAxisAlignmentPadding, tintColor, 0L, 0.5f, 0.0f, null, r0.h_2.d(1515141071, new BoxContent(radius, j, onDrag, indicatorState, 1), composer), composer, 12607488, 104);
                        composer.p(false);
                    } else {
                        composer.a0(-85290441);
                        J.e_2 crossAxisAlignmentPadding2 = J.f.c(0.0f, this.size, this.size, 0.0f, 9);
                        v0.r_2 modifierT2 = androidx.compose.foundation.layout.c_2.t(androidx.compose.foundation.layout.c_2.c(v0.o_2.b, 1.0f), this.height).d(this.modifier);
                        long tintColor2 = this.tintColor;
                        final float radius2 = this.radius;
                        long j2 = this.buttonColor;
                        final m9.a_2 onDrag2 = this.onDrag;
                        // NavMenuContent gets 1 here; the default branch passes 0.
                        app.dispatch2.V4_2.a(modifierT2, crossAxisAlignmentPadding2, tintColor2, 0L, 0.5f, 0.0f, null, r0.h_2.d(1355629080, new NavMenuContent(radius2, j2, onDrag2, 1), composer), composer, 12607488, 104);
                        composer.p(false);
                    }
                } else {
                    composer.U();
                }
                break;
            }
            // Same choice between drag and button content as case 0, but with the other layout
            // calls and padding.
            default: {
                int iIntValue2 = ((Number) obj2).intValue();
                i0.s_2 composer3 = (i0.s_2) obj;
                if (composer3.R(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    if (this.barState.getValue() == BottomBarMode.DRAG_BAR) {
                        composer3.a0(720971877);
                        // Here size fills the third and fourth padding values with mask 3, whereas
                        // case 0 fills the second and third with mask 9.
                        J.e_2 crossAxisAlignmentPadding3 = J.f.c(0.0f, 0.0f, this.size, this.size, 3);
                        // The base is built with f and h instead of c and t, again from height and
                        // followed by the caller's modifier.
                        v0.r_2 modifierH3 = androidx.compose.foundation.layout.c_2.h(androidx.compose.foundation.layout.c_2.f(v0.o_2.b, 1.0f), this.height).d(this.modifier);
                        long j2 = this.tintColor;
                        final float radius2 = this.radius;
                        long j3 = this.dragColor;
                        final m9.a_2 onDrag2 = this.onDrag;
                        final i0.b0_2 indicatorState2 = this.indicatorState;
                        app.dispatch2.V4_2.a(modifierH3, crossAxisAlignmentPadding3, j2, 0L, 0.5f, 0.0f, null, r0.h_2.d(-271954646, new BoxContent(radius2, j3, onDrag2, indicatorState2, 0), composer3), composer3, 12607488, 104);
                        composer3.p(false);
                    } else {
                        composer3.a0(722576220);
                        J.e_2 crossAxisAlignmentPadding4 = J.f.c(0.0f, 0.0f, this.size, this.size, 3);
                        v0.r_2 modifierH4 = androidx.compose.foundation.layout.c_2.h(androidx.compose.foundation.layout.c_2.f(v0.o_2.b, 1.0f), this.height).d(this.modifier);
                        long j4 = this.tintColor;
                        final float radius3 = this.radius;
                        long j5 = this.buttonColor;
                        final m9.a_2 onDrag3 = this.onDrag;
                        app.dispatch2.V4_2.a(modifierH4, crossAxisAlignmentPadding4, j4, 0L, 0.5f, 0.0f, null, r0.h_2.d(137890547, new NavMenuContent(radius3, j5, onDrag3, 0), composer3), composer3, 12607488, 104);
                        composer3.p(false);
                    }
                } else {
                    composer3.U();
                }
                break;
            }
        }
        return Y8.z_2.a;
    }
}
