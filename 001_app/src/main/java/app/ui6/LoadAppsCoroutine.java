/*
 * Fetches the app list through the native bridge. It builds a NativeCall named "apps" with no
 * arguments, using the address from App.callFactory and the converter and scope from
 * NativeCallFactory, and returns what execute yields for ResponseModel. Null means either that no
 * factory is set or that the call threw; only the thrown case writes an info log.
 */
package app.ui6;

import dev.talbera.atvtools.App;

import app.bridge.NativeCall;
import app.bridge.NativeCallFactory;
import app.bridge.ResponseModel;

import V9.LogHolder;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadAppsCoroutine extends SuspendLambda implements Function2 {

    public LoadAppsCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadAppsCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadAppsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            NativeCallFactory nativeCallFactory = App.callFactory;
            // App.callFactory is read once into a local, so the null check and the use see the
            // same value.
            if (nativeCallFactory != null) {
                return new NativeCall(nativeCallFactory.address, "apps", new String[0], ResponseModel.class, NativeCallFactory.converter, NativeCallFactory.scope).execute();
            }
            return null;
        } catch (Exception e) {
            LogHolder.log.dispatchInfo(new Object[0]);
            return null;
        }
    }
}
