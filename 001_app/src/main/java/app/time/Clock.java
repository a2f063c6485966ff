/*
 * Holds a zero offset and the System.nanoTime reading taken when the class loads.
 */
package app.time;

public abstract class Clock {
    public static final int baseOffset;
    public static final long startNanos;

    static {
        baseOffset = 0;
        startNanos = System.nanoTime();
    }
}
