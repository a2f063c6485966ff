/*
 * Coroutine body that clears ClipboardState once and finishes with Unit. invoke builds a fresh
 * instance through create and calls invokeSuspend on it directly, so the clearing runs
 * synchronously on the calling thread and never suspends.
 */
package app.hid;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

public final class InitSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public InitSuspendLambda(int i, Continuation $completion) {
        super(i, $completion);

    }


    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result is a failure. invoke passes Unit, so this never throws on
        // that path.
        ResultKt.throwOnFailure($result);
        ClipboardState.clear();
        return Unit.INSTANCE;
    }


    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation $completion) {
        // The value argument is ignored and the arity is fixed at 2, so every copy behaves the
        // same.
        return new InitSuspendLambda(2, $completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        InitSuspendLambda lambda = (InitSuspendLambda) create(coroutineScope, continuation);
        lambda.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

}
