package queue;

public final class Outcome {
    public static Outcome emptyOutcome;
    public static Outcome cancelledOutcome;
    public final Throwable throwable;

    public Outcome(Throwable th, boolean cancelled) {
        this.throwable = th;
    }

    static {
        Outcome cancelled;
        Outcome empty;
        if (Handler2.useUnsafe) {
            cancelled = null;
            empty = null;
        } else {
            cancelled = new Outcome(null, true);
            empty = new Outcome(null, false);
        }
        cancelledOutcome = cancelled;
        emptyOutcome = empty;
    }
}
