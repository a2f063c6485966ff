package app.ui;

/**
 * Continuation frame for AdbViewModel.startShell, holding the resumed result and flag bits between
 * calls.
 */
public final class ShellStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int flags;
    public final AdbViewModel owner;

    public ShellStateContinuation(AdbViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit of flags tells startShell this frame is being resumed rather than called
        // fresh.
        flags |= Integer.MIN_VALUE;
        return AdbViewModel.startShell(owner, this);
    }
}
