/*
 * Coroutine body that, once started, calls stopSession on the captured MirrorViewModel and
 * finishes. create copies the captured view model into a fresh instance bound to the new
 * continuation. invoke builds that copy and runs it with Unit. invokeSuspend rethrows any failure
 * carried in its result before stopping the session, so a failed resume never reaches stopSession.
 */
package app.ui7;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RunTargetEffect extends SuspendLambda implements Function2 {
    public final MirrorViewModel $target;

    public RunTargetEffect(MirrorViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.$target = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RunTargetEffect(this.$target, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RunTargetEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.$target.stopSession();
        return Unit.INSTANCE;
    }
}
