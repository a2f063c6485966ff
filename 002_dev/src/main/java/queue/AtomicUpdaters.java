package queue;

import app.permission.PermissionUtils;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaters extends PermissionUtils {
    public final AtomicReferenceFieldUpdater<Handler2, Waiter> waitersUpdater;
    public final AtomicReferenceFieldUpdater<Handler2, Object> itemUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater;
    public final AtomicReferenceFieldUpdater<Handler2, Event> stateUpdater;
    public final AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater;

    public AtomicUpdaters(AtomicReferenceFieldUpdater<Waiter, Thread> threadUpdater2, AtomicReferenceFieldUpdater<Waiter, Waiter> nextUpdater2, AtomicReferenceFieldUpdater<Handler2, Waiter> waitersUpdater, AtomicReferenceFieldUpdater<Handler2, Event> listenersUpdater, AtomicReferenceFieldUpdater<Handler2, Object> valueUpdater) {
        this.threadUpdater = threadUpdater2;
        this.nextUpdater = nextUpdater2;
        this.waitersUpdater = waitersUpdater;
        this.stateUpdater = listenersUpdater;
        this.itemUpdater = valueUpdater;
    }

    /**
     * lazySet is an ordered write without a full fence, so other threads may see it late.
     */
    @Override
    public final void dispatchResume(Waiter waiter, Waiter next) {
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void dispatchException(Waiter waiter, Thread newValue) {
        this.threadUpdater.lazySet(waiter, newValue);
    }

    /**
     * Sets the state to Event.NONE only if it still holds expect. The loop retries only while the
     * field still equals expect by reference, and returns false once another value is seen.
     */
    @Override
    public final boolean canHandle(Handler2 handler2, Event expect) {
        do {
            if (this.stateUpdater.compareAndSet(handler2, expect, Event.NONE)) {
                return true;
            }
        } while (this.stateUpdater.get(handler2) == expect);
        return false;
    }

    /**
     * Same retry rule: true only when the field went from expect to update.
     */
    @Override
    public final boolean handleData(Handler2 handler2, Object expect, Object update) {
        do {
            if (this.itemUpdater.compareAndSet(handler2, expect, update)) {
                return true;
            }
        } while (this.itemUpdater.get(handler2) == expect);
        return false;
    }

    /**
     * Same retry rule applied to the waiters field.
     */
    @Override
    public final boolean handleWith(Handler2 handler2, Waiter expect, Waiter update) {
        do {
            if (this.waitersUpdater.compareAndSet(handler2, expect, update)) {
                return true;
            }
        } while (this.waitersUpdater.get(handler2) == expect);
        return false;
    }
}
