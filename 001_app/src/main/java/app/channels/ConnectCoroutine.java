/*
 * Runs in one pass without suspending. It first swaps the view model's shared UI state to
 * CONNECTING. Then, if App.callFactory is set, it builds a "channels" NativeCall with no arguments
 * from the factory's namespace, shared Gson and scope, and enqueues it with a ServiceAdapter bound
 * to the view model.
 */
package app.channels;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import app.bridge.NativeCall;
import app.bridge.NativeCallFactory;
import app.bridge.ResponseModel;
import app.logging.LogHolder;
import app.profile.ProfileHelper;
import app.support.ServiceAdapter;
import app.text.CommandBuilder;
import com.google.gson.Gson;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Requests the channel list, marking the state as connecting and reporting failures as errors.
 */
public final class ConnectCoroutine extends SuspendLambda implements Function2 {

    public final PermissionViewModel viewModel;

    public ConnectCoroutine(PermissionViewModel permissionViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = permissionViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is created for each invocation and run at once; its return value is
        // dropped and Unit is returned.
        ConnectCoroutine connectCoroutine = (ConnectCoroutine)create((CoroutineScope)obj, (Continuation)obj2);
        Unit unit = Unit.INSTANCE;
        connectCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PermissionViewModel permissionViewModel = this.viewModel;
        MutableStateFlow mutableStateFlow = this.viewModel.uiStateFlow;
        // The compare-and-set loop rereads the current state and retries until no other writer
        // changed it in between, so concurrent updates to the other fields are kept.
        while (true) {

            Object obj2 = mutableStateFlow.getValue();
            if (mutableStateFlow.compareAndSet(obj2, ChannelsUiState.copy((ChannelsUiState)obj2, ConnectionState.CONNECTING, null, null, null, false, null, false, 254))) break;
        }
        try {
            App.Companion.getClass();
            NativeCallFactory nativeCallFactory = App.callFactory;
            NativeCall nativeCall = null;
            // When there is no call factory, nothing is built or enqueued, and the state is left
            // at CONNECTING with no error.
            if(nativeCallFactory != null) {
                String[] objArr = new String[0];
                Gson gsonWithAdapters = NativeCallFactory.gson;
                CoroutineScope coroutineScope = NativeCallFactory.scope;
                nativeCall = new NativeCall(nativeCallFactory.namespace, "channels", objArr, ResponseModel.class, gsonWithAdapters, coroutineScope);
            }
            if(nativeCall != null) {
                nativeCall.enqueue(new ServiceAdapter(permissionViewModel, 19));
            }
        } catch (Exception e) {
            ProfileHelper profileHelper = LogHolder.instance;
            Object[] objArr2 = new Object[0];
            profileHelper.getClass();
            ProfileHelper.dispatchInfo(objArr2);
            while (true) {

                Object obj3 = mutableStateFlow.getValue();
                if (mutableStateFlow.compareAndSet(obj3, ChannelsUiState.copy((ChannelsUiState)obj3, ConnectionState.ERROR, null, null, CommandBuilder.concat("An unexpected error occurred: ", e.getMessage()), false, null, false, 246))) break;
            }
        }

        return Unit.INSTANCE;
    }
}
