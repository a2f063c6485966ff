/*
 * Single-step suspend lambda that asks App.callFactory for newPermissionsCall with 0 and the
 * stored package name. It runs that call with execute() and makes the returned value the
 * coroutine's result.
 */
package app.channels;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

import app.bridge.NativeCallFactory;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs the call for the given package name and returns its result, or null without a call factory.
 */
public final class ProgramFetchCoroutine extends SuspendLambda implements Function2 {

    public final String packageName;

    public ProgramFetchCoroutine(String str, Continuation continuation) {
        super(2, continuation);
        this.packageName = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgramFetchCoroutine(this.packageName, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the Unit-returning lambdas beside it, invoke passes invokeSuspend's value
        // straight through, so the caller receives the call's result or null.
        return ((ProgramFetchCoroutine)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        App.Companion.getClass();
        NativeCallFactory nativeCallFactory = App.callFactory;
        // A null factory means no call is made, and null is returned instead of an exception.
        if(nativeCallFactory != null) {
               return nativeCallFactory.newPermissionsCall(0, this.packageName).execute();
        }
        return null;
    }
}
