package queue;

public final class Waiter {
    /**
     * Built without registering a thread, so its thread field stays null.
     */
    public static final Waiter sentinel = new Waiter(0);
    public volatile Waiter next;
    public volatile Thread thread;

    // Creates a waiter without registering the current thread
    public Waiter(int ignored) {
    }

    /**
     * Stores the current thread in this waiter through Handler2's shared accessor.
     */
    public Waiter() {
        Handler2.itemUpdater.dispatchException(this, Thread.currentThread());
    }
}
