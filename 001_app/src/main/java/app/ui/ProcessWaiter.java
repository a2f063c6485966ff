package app.ui;

import kotlinx.coroutines.CoroutineScope;

/**
 * Blocks until adbProcess exits, then clears starting and passes TRUE to readyLiveData.f.
 */
public final class ProcessWaiter extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final AdbViewModel owner;

    public ProcessWaiter(AdbViewModel owner, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ProcessWaiter(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ProcessWaiter processWaiter = (ProcessWaiter) create((CoroutineScope) obj, (kotlin.coroutines.Continuation)obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        processWaiter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AdbViewModel owner1 = owner;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Waits for the process to exit; the state is reset whatever happens
        try {
            Process process = owner1.adbProcess;
            // With no process there is nothing to wait for, and the reset below runs at once.
            if (process != null) {
                kotlin.coroutines.jvm.internal.Boxing.boxInt(process.waitFor());
            }
        } catch (Throwable th) {
            try {
                V9.a_2.a.getClass();
            } catch (Throwable th2) {
                // The reset is repeated here so it still happens if the handler itself throws,
                // before the throwable is rethrown.
                owner1.starting = false;
                androidx.lifecycle.F_2 liveData3 = owner1.readyLiveData;
                liveData3.f(Boolean.TRUE);
                throw th2;
            }
        }
        owner1.starting = false;
        androidx.lifecycle.F_2 liveData2 = owner1.readyLiveData;
        liveData2.f(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
