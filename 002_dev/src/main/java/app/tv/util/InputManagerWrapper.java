package app.tv.util;

import android.view.InputEvent;

import java.lang.reflect.Method;

/** InputManager(Global).injectInputEvent through reflection (a hidden API). */
public final class InputManagerWrapper {
    public final Object manager;
    private Method inject;

    public InputManagerWrapper(Object manager) {
        this.manager = manager;
    }

    /** mode: 0 async, 1 wait for result, 2 wait for finish. Throws what the platform throws. */
    public boolean injectInputEvent(InputEvent event, int mode) throws ReflectiveOperationException {
        if (inject == null) {
            inject = manager.getClass().getMethod("injectInputEvent", InputEvent.class, int.class);
        }
        return (Boolean) inject.invoke(manager, event, mode);
    }
}
