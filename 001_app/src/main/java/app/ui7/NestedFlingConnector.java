/*
 * Passes the available amount along: i0 returns it for source 1 and zero for any other source, and
 * M always wraps it in r1.q_2.
 */
package app.ui7;

public final class NestedFlingConnector implements N0.a_2 {

    // Hands the leftover on only for source 1.
    @Override
    public final long i0(int source, long consumed, long available) {
        return source == 1 ? available : 0L;
    }

    @Override
    public final Object M(long consumed, long available, d9.d_2 continuation) {
        return new r1.q_2(available);
    }
}
