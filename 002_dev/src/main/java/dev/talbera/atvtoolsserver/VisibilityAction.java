/*
 * Acts as a Kotlin no-argument function that reflectively calls hide, remove or show on the
 * target, chosen by kind, and returns Unit.INSTANCE.
 */
package dev.talbera.atvtoolsserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VisibilityAction extends Lambda implements Function0 {

    /**
     * A kind of 0 calls hide, 1 calls remove, and any other value calls show.
     */
    private static final int HIDE = 0;
    private static final int REMOVE = 1;

    public final int kind;
    public final Object target;

    public VisibilityAction(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    /**
     * This always returns Unit.INSTANCE. The kind only chooses which method invokeTarget
     * calls.
     */
    @Override
    public Object invoke() {
        // Tutaj nie potrzebujemy żadnej wartości do dalszego przetwarzania,
        // więc lambda zwraca po prostu stałą Unit.INSTANCE.
        switch (kind) {
            case HIDE:   invokeTarget();
                return Unit.INSTANCE;
            case REMOVE: invokeTarget(); return Unit.INSTANCE;
            default:     invokeTarget(); return Unit.INSTANCE;
        }
    }

    private void invokeTarget() {
        try {
            // getMethod finds only public methods, inherited ones included. A null target, a
            // missing method, or an exception from the target method (wrapped in
            // InvocationTargetException) all land in the catch below.
            switch (kind) {
                case HIDE:
                    target.getClass().getMethod("hide").invoke(target);
                    break;
                case REMOVE:
                    target.getClass().getMethod("remove").invoke(target);
                    break;
                default:
                    target.getClass().getMethod("show").invoke(target);
                    break;
            }
        } catch (Throwable t) {
            // Rethrows the caught throwable unchanged, even a checked one, without declaring it.
            // sneakyThrow never returns, and its return type only lets this line be written as a
            // throw.
            throw sneakyThrow(t);
        }
    }
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(
                Throwable throwable
        ) throws T {
            throw (T) throwable;
        }
}
