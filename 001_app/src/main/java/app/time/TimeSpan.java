/*
 * Immutable span value with an infinite flag; the constructor splits the raw value by 10 into a
 * quotient and a remainder, both fixed at construction.
 */
package app.time;

public final class TimeSpan {
    public static final TimeSpan INFINITE = new TimeSpan(4611686018427387903L, true);
    public final long value;
    public final boolean infinite;
    public final long quotient;
    public final long remainder;

    static {
        new TimeSpan(Long.MAX_VALUE, false);
    }

    public TimeSpan(long value, boolean infinite) {
        this.value = value;
        this.infinite = infinite;
        // Java long division truncates toward zero, so 25 gives quotient 2 and remainder 5, and
        // -25 gives -2 and -5.
        long divisor = 10;
        this.quotient = value / divisor;
        this.remainder = value % divisor;
    }
}
