/*
 * Runs ProgressNotifier.clear() once as a coroutine body and finishes without ever suspending.
 * invoke builds a fresh instance through create and calls invokeSuspend on it directly, so the
 * scope argument is only cast and never kept.
 */
package app.ui.files;

import app.ui2.ProgressNotifier;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ClearErrorCoroutine extends SuspendLambda implements Function2 {
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // The receiver argument is ignored; 2 is the lambda arity, matching the two parameters of
        // invoke.
        return new ClearErrorCoroutine(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ClearErrorCoroutine coroutine = (ClearErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine is resumed with a failed result, this rethrows its exception and
        // clear() is skipped.
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = ProgressNotifier.progress;
        ProgressNotifier.clear();
        return Unit.INSTANCE;
    }

    public ClearErrorCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }
}
