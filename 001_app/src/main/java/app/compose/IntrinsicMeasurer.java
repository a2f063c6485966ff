/*
 * Declares four intrinsic-size queries; the two width queries also take a layout direction, the
 * two height queries do not.
 */
package app.compose;

public interface IntrinsicMeasurer {
    int minIntrinsicWidth(r1.c_2 receiver, r1.m_2 layoutDirection);

    int maxIntrinsicWidth(r1.c_2 receiver, r1.m_2 layoutDirection);

    int minIntrinsicHeight(r1.c_2 receiver);

    int maxIntrinsicHeight(r1.c_2 receiver);
}
