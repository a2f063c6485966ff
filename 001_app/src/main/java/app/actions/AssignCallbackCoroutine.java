/*
 * Stores a callback into a RemoteViewModel's onCancel field from inside a coroutine body. The
 * target and callback are captured at construction and carried into each copy made by create;
 * invoke runs that copy's invokeSuspend straight away and returns Unit.
 */
package app.actions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.ui7.RemoteViewModel;

public final class AssignCallbackCoroutine extends SuspendLambda implements Function2 {
    public final RemoteViewModel target;
    public final Function0 callback;

    public AssignCallbackCoroutine(RemoteViewModel remoteViewModel, Function0 function0, Continuation continuation) {
        super(2, continuation);
        this.target = remoteViewModel;
        this.callback = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AssignCallbackCoroutine(this.target, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is cast but not read; a first argument that is not a CoroutineScope throws
        // ClassCastException here.
        AssignCallbackCoroutine create = (AssignCallbackCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Replaces any earlier onCancel value; a null callback is stored as is.
        this.target.onCancel = this.callback;
        return Unit.INSTANCE;
    }
}
