package dev.talbera.atvtoolsserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LayerSetter extends Lambda implements Function0 {
    public final Object view;
    public final int layer;

    public LayerSetter(Object view) {
        super(0);
        this.view = view;
        this.layer = Integer.MAX_VALUE;
    }

    @Override
    public final Object invoke() {
        try {
            int layer = this.layer;
            Object view = this.view;
            // setLayer takes an int on some versions and a float on others
            try {
                view.getClass().getMethod("setLayer", int.class).invoke(view, layer);
            } catch (NoSuchMethodException e) {
                view.getClass().getMethod("setLayer", float.class).invoke(view, (float) layer);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
