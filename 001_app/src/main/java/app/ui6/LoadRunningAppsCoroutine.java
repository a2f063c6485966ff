/*
 * Fetches running apps through the native bridge with a NativeCall named "runningApps" and no
 * arguments. The call uses App.callFactory's address and NativeCallFactory's converter and scope,
 * and the method returns what execute yields for ResponseModel. It returns null both when no
 * factory is set and when any Exception is thrown, without logging, so the two cases look alike to
 * callers.
 */
package app.ui6;

import dev.talbera.atvtools.App;

import app.bridge.NativeCall;
import app.bridge.NativeCallFactory;
import app.bridge.ResponseModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadRunningAppsCoroutine extends SuspendLambda implements Function2 {

    public LoadRunningAppsCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadRunningAppsCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadRunningAppsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            NativeCallFactory nativeCallFactory = App.callFactory;
            if (nativeCallFactory != null) {
                return new NativeCall(nativeCallFactory.address, "runningApps", new String[0], ResponseModel.class, NativeCallFactory.converter, NativeCallFactory.scope).execute();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
