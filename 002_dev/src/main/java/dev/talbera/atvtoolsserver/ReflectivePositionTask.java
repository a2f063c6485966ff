/*
 * Zero-argument callable that looks up a public setPosition(float, float) on the runtime class of
 * target and calls it with the stored x and y.
 */
package dev.talbera.atvtoolsserver;

public final class ReflectivePositionTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Object target;
    public final float x;
    public final float y;

    public ReflectivePositionTask(Object target, float x, float y) {
        super(0);
        this.target = target;
        this.x = x;
        this.y = y;
    }

    @Override
    public final Object invoke() {
        try {
            // getMethod finds only public methods, including inherited ones. A missing method
            // raises NoSuchMethodException, and an exception thrown inside setPosition arrives
            // wrapped in InvocationTargetException.
            this.target.getClass().getMethod("setPosition", Float.TYPE, Float.TYPE).invoke(this.target, Float.valueOf(this.x), Float.valueOf(this.y));
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged, without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
