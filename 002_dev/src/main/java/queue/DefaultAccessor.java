package queue;

import app.permission.PermissionUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class DefaultAccessor extends PermissionUtils {
    /**
     * Plain writes; the fields are volatile, so they become visible to other threads.
     */
    @Override
    public void dispatchResume(Waiter next, Waiter next2) {
        next.next = next2;
    }

    @Override
    public void dispatchException(Waiter thread, Thread newValue) {
        thread.thread = newValue;
    }

    /**
     * Each check-and-set locks handler2, so it is atomic only relative to code that locks the same
     * object.
     */
    @Override
    public boolean canHandle(Handler2 handler2, Event expect) {
        Event none = Event.NONE;
        synchronized (handler2) {
            if (handler2.listeners != expect) {
                return false;
            }
            handler2.listeners = none;
            return true;
        }
    }

    @Override
    public boolean handleData(Handler2 handler2, Object expect, Object update) {
        synchronized (handler2) {
            if (handler2.value != expect) {
                return false;
            }
            handler2.value = update;
            return true;
        }
    }

    @Override
    public boolean handleWith(Handler2 handler2, Waiter expect, Waiter update) {
        synchronized (handler2) {
            if (handler2.waiters != expect) {
                return false;
            }
            handler2.waiters = update;
            return true;
        }
    }

    @Override
    public Method findAccessor(Class<?> recordType, Field field) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public Constructor<?> findConstructor(Class<?> recordType) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

    /**
     * Always false, so callers must check this before calling the three record methods, which
     * always throw.
     */
    @Override
    public boolean isSupported(Class<?> aClass) {
        return false;
    }

    @Override
    public String[] getMethodNames(Class<?> recordType) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }

}
