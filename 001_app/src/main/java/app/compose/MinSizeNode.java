/*
 * Layout modifier node that raises a child's size to at least minWidth and minHeight, each
 * converted with l0 and ignored when NaN. Measurement raises only a zero lower bound, and the
 * intrinsic queries floor the child's answer at the converted minimum.
 */
package app.compose;

import B.m_2;

import Z8.x_2;

import density.a_2;
import density.b_2;

public final class MinSizeNode extends v0.q_2 implements U0.A_2 {
    public float minWidth;
    public float minHeight;

    @Override
    public final int E(U0.S_2 intrinsic, S0.P_2 measurable, int height) {
        int newHeight = measurable.Z(height);
        int minH = 0;
        if (!Float.isNaN(minHeight)) {
            minH = intrinsic.l0(minHeight);
        }
        return newHeight < minH ? minH : newHeight;
    }

    @Override
    public final S0.S_2 a(S0.T_2 scope, S0.P_2 measurable, long constraints) {
        int minW = 0;
        // The node's minimum applies only when a_2.k(constraints) is 0, and it is clamped to
        // 0..a_2.i(constraints). Example: l0(minWidth)=48 with a_2.i=30 gives 30, while a nonzero
        // incoming bound such as 20 is kept as is.
        if (!Float.isNaN(minWidth) && a_2.k(constraints) == 0) {
            minW = scope.l0(minWidth);
            int maxW = a_2.i(constraints);
            if (minW < 0) minW = 0;
            minW = minW > maxW ? maxW : minW;
        } else {
            minW = a_2.k(constraints);
        }

        int minH = 0;
        if (!Float.isNaN(minHeight) && a_2.j(constraints) == 0) {
            minH = scope.l0(minHeight);
            int maxH = a_2.h(constraints);
            if (minH < 0) minH = 0;
            minH = minH > maxH ? maxH : minH;
        } else {
            minH = a_2.j(constraints);
        }

        S0.e0_2 placeable = measurable.D(
                b_2.a(minW, a_2.i(constraints), minH, a_2.h(constraints))
        );
        // Reports the placeable's b and e as this node's size and places it through m_2 with
        // selector 5.
        return scope.u0(
                placeable.b,
                placeable.e,
                x_2.b,
                new m_2(placeable, 5)
        );
    }

    @Override
    public final int a0(U0.S_2 intrinsic, S0.P_2 measurable, int width) {
        int newHeight = measurable.c(width);
        int minH = 0;
        if (!Float.isNaN(minHeight)) {
            minH = intrinsic.l0(minHeight);
        }
        return newHeight < minH ? minH : newHeight;
    }

    @Override
    public final int o(U0.S_2 intrinsic, S0.P_2 measurable, int height) {
        int newWidth = measurable.y(height);
        int minW = 0;
        if (!Float.isNaN(minWidth)) {
            minW = intrinsic.l0(minWidth);
        }
        return newWidth < minW ? minW : newWidth;
    }

    @Override
    public final int x0(U0.S_2 intrinsic, S0.P_2 measurable, int height) {
        int newHeight = measurable.z(height);
        int minH = 0;
        // Floors the child's z(height) answer at l0(minWidth): a child answer of 25 with a floor
        // of 40 returns 40.
        if (!Float.isNaN(minWidth)) {
            minH = intrinsic.l0(minWidth);
        }
        return newHeight < minH ? minH : newHeight;
    }
}
