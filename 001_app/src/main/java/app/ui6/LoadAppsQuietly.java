/*
 * Fetches the same "apps" NativeCall result as LoadAppsCoroutine and returns what execute yields,
 * but never logs. A missing App.callFactory and any Exception from building or executing the call
 * both come back as null, so callers cannot tell them apart.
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

public final class LoadAppsQuietly extends SuspendLambda implements Function2 {

    public LoadAppsQuietly(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadAppsQuietly(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadAppsQuietly) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            // Read once, so the null check and the call use one value.
            NativeCallFactory nativeCallFactory = App.callFactory;
            if (nativeCallFactory != null) {
                return new NativeCall(nativeCallFactory.address, "apps", new String[0], ResponseModel.class, NativeCallFactory.converter, NativeCallFactory.scope).execute();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }
}
