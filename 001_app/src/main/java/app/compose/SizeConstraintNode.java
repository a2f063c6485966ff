/*
 * Layout modifier node that bounds a child by optional min and max width and height, where NaN
 * means the bound is unset. computeConstraints turns the four floats into a constraints value, and
 * measurement and all four intrinsic queries start from it. With fill set, the node's constraints
 * are merged with the incoming ones through b_2.e. Otherwise each bound set on the node replaces
 * the incoming one, and each unset bound keeps the incoming value, clamped against the node's
 * other bound.
 */
package app.compose;

import B.m_2;

import Z8.x_2;

import density.a_2;
import density.b_2;

public final class SizeConstraintNode extends v0.q_2 implements U0.A_2 {
    public float minWidth;
    public float minHeight;
    public float maxWidth;
    public float maxHeight;
    public boolean fill;

    @Override
    public final int E(U0.S_2 intrinsic, S0.P_2 measurable, int height) {
        long constraints = computeConstraints(intrinsic);
        // When a_2.f is true for the node's constraints, a_2.h is returned without consulting the
        // child.
        if (a_2.f(constraints)) {
            return a_2.h(constraints);
        }
        int adjustedHeight;
        // Without fill, the height argument is first passed through b_2.g with the node's
        // constraints; the child's answer is always passed through b_2.f.
        if (!fill) {
            adjustedHeight = b_2.g(height, constraints);
        } else {
            adjustedHeight = height;
        }
        int minHeight = measurable.Z(adjustedHeight);
        return b_2.f(minHeight, constraints);
    }

    /**
     * Unset maxima become Integer.MAX_VALUE and unset minima become 0. Negative results clamp to
     * 0, and each minimum is capped at its maximum; for example, l0(minWidth)=80 with
     * l0(maxWidth)=60 gives minW 60. A minimum equal to Integer.MAX_VALUE is reset to 0.
     */
    public final long computeConstraints(S0.t_2 layout) {
        int maxW;
        if (!Float.isNaN(maxWidth)) {
            maxW = layout.l0(maxWidth);
            if (maxW < 0) maxW = 0;
        } else {
            maxW = Integer.MAX_VALUE;
        }

        int maxH;
        if (!Float.isNaN(maxHeight)) {
            maxH = layout.l0(maxHeight);
            if (maxH < 0) maxH = 0;
        } else {
            maxH = Integer.MAX_VALUE;
        }

        int minW;
        if (!Float.isNaN(minWidth)) {
            minW = layout.l0(minWidth);
            if (minW < 0) minW = 0;
            if (minW > maxW) minW = maxW;
            if (minW == Integer.MAX_VALUE) minW = 0;
        } else {
            minW = 0;
        }

        int minH;
        if (!Float.isNaN(minHeight)) {
            minH = layout.l0(minHeight);
            if (minH < 0) minH = 0;
            if (minH > maxH) minH = maxH;
            if (minH == Integer.MAX_VALUE) minH = 0;
        } else {
            minH = 0;
        }

        return b_2.a(minW, maxW, minH, maxH);
    }

    @Override
    public final S0.S_2 a(S0.T_2 scope, S0.P_2 measurable, long constraints) {
        long layoutConstraintSize = computeConstraints(scope);
        int minW, maxW, minH, maxH;
        long finalConstraints;

        if (fill) {
            finalConstraints = b_2.e(constraints, layoutConstraintSize);
        } else {
            // An unset min width keeps the incoming minimum, but no larger than the node's max
            // width: an incoming 300 against a node max of 200 gives 200.
            if (!Float.isNaN(minWidth)) {
                minW = a_2.k(layoutConstraintSize);
            } else {
                minW = a_2.k(constraints);
                minW = minW > a_2.i(layoutConstraintSize) ? a_2.i(layoutConstraintSize) : minW;
            }

            // An unset max width keeps the incoming maximum, but no smaller than the node's min
            // width: an incoming 50 against a node min of 80 gives 80.
            if (!Float.isNaN(maxWidth)) {
                maxW = a_2.i(layoutConstraintSize);
            } else {
                maxW = a_2.i(constraints);
                maxW = maxW < a_2.k(layoutConstraintSize) ? a_2.k(layoutConstraintSize) : maxW;
            }

            if (!Float.isNaN(minHeight)) {
                minH = a_2.j(layoutConstraintSize);
            } else {
                minH = a_2.j(constraints);
                minH = minH > a_2.h(layoutConstraintSize)
                        ? a_2.h(layoutConstraintSize)
                        : minH;
            }

            if (!Float.isNaN(maxHeight)) {
                maxH = a_2.h(layoutConstraintSize);
            } else {
                maxH = a_2.h(constraints);
                maxH = maxH < a_2.j(layoutConstraintSize) ? a_2.j(layoutConstraintSize) : maxH;
            }

            finalConstraints = b_2.a(minW, maxW, minH, maxH);
        }

        S0.e0_2 placeable = measurable.D(finalConstraints);
        return scope.u0(
                placeable.b,
                placeable.e,
                x_2.b,
                new m_2(placeable, 4)
        );
    }

    @Override
    public final int a0(U0.S_2 intrinsic, S0.P_2 measurable, int width) {
        long constraints = computeConstraints(intrinsic);
        if (a_2.f(constraints)) {
            return a_2.h(constraints);
        }
        int adjustedWidth;
        if (!fill) {
            adjustedWidth = b_2.g(width, constraints);
        } else {
            adjustedWidth = width;
        }
        int minWidth = measurable.c(adjustedWidth);
        return b_2.f(minWidth, constraints);
    }

    @Override
    public final int o(U0.S_2 intrinsic, S0.P_2 measurable, int height) {
        long constraints = computeConstraints(intrinsic);
        // The width queries check a_2.g and return a_2.i early, mirroring the height queries with
        // b_2.f and b_2.g swapped.
        if (a_2.g(constraints)) {
            return a_2.i(constraints);
        }
        int adjustedHeight;
        if (!fill) {
            adjustedHeight = b_2.f(height, constraints);
        } else {
            adjustedHeight = height;
        }
        int minHeight = measurable.y(adjustedHeight);
        return b_2.g(minHeight, constraints);
    }

    @Override
    public final int x0(U0.S_2 intrinsic, S0.P_2 measurable, int height) {
        long constraints = computeConstraints(intrinsic);
        if (a_2.g(constraints)) {
            return a_2.i(constraints);
        }
        int adjustedHeight;
        if (!fill) {
            adjustedHeight = b_2.f(height, constraints);
        } else {
            adjustedHeight = height;
        }
        int minWidth = measurable.z(adjustedHeight);
        return b_2.g(minWidth, constraints);
    }
}
