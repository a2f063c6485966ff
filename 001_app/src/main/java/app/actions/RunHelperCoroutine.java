/*
 * Runs the static A0.s_2.b on a captured A0.s_2 object inside a coroutine body that completes
 * without suspending. create binds a new copy to the same object and invoke runs it immediately.
 */
package app.actions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RunHelperCoroutine extends SuspendLambda implements Function2 {
    public final A0.s_2 helper;

    public RunHelperCoroutine(A0.s_2 helperHolder, Continuation continuation) {
        super(2, continuation);
        this.helper = helperHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RunHelperCoroutine(this.helper, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast and otherwise unused; Unit is returned whatever b does.
        RunHelperCoroutine create = (RunHelperCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Any exception from b propagates out of invokeSuspend and invoke.
        A0.s_2.b(this.helper);
        return Unit.INSTANCE;
    }
}
