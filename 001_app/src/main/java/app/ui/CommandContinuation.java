package app.ui;

/**
 * Continuation frame for AdbViewModel.killShellProcesses.
 */
public final class CommandContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int flags;
    public final AdbViewModel owner;
    public int label;

    public CommandContinuation(AdbViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit marks a resumed call. The method is re-entered with 0 and this frame.
        flags |= Integer.MIN_VALUE;
        return AdbViewModel.killShellProcesses(owner, 0, this);
    }
}
