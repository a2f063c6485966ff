/*
 * Runs in one pass without suspending. A compare-and-set loop first updates the view model's
 * shared UI state. Then a NativeCall is built from App.callFactory and enqueued with a
 * CallbackWrapper bound to the same view model. The query is the only call argument. If the
 * factory is null, nothing is sent and the loading flag stays raised.
 */
package app.channels;

import android.net.Uri;

import app.bridge.NativeCall;
import app.bridge.NativeCallFactory;
import app.bridge.ResponseModel;
import app.dispatch3.CallbackWrapper;
import app.logging.LogHolder;
import app.profile.ProfileHelper;

import com.google.gson.Gson;

import dev.talbera.atvtools.App;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Sends an "intent" request for the encoded query while the UI state shows loading;
 * on failure the loading flag is cleared and an error message is set.
 */
public final class IntentRequestCoroutine extends SuspendLambda implements Function2 {

    public final PermissionViewModel viewModel;
    public final String query;

    public IntentRequestCoroutine(Continuation continuation, String str, PermissionViewModel permissionViewModel) {
        super(2, continuation);
        this.viewModel = permissionViewModel;
        this.query = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IntentRequestCoroutine(continuation, this.query, this.viewModel);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call makes a fresh instance and runs it at once; invoke returns Unit whatever
        // invokeSuspend yields.
        IntentRequestCoroutine intentRequestCoroutine = (IntentRequestCoroutine)create((CoroutineScope)obj, (Continuation)obj2);
        Unit unit = Unit.INSTANCE;
        intentRequestCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PermissionViewModel permissionViewModel = this.viewModel;
        MutableStateFlow mutableStateFlow = this.viewModel.uiStateFlow;
        while (true) {

            Object obj2 = mutableStateFlow.getValue();
            // Only the loading argument is set, to true. The retry loop keeps any other fields a
            // concurrent writer changed between the read and the swap.
            if (mutableStateFlow.compareAndSet(obj2, ChannelsUiState.copy((ChannelsUiState)obj2, null, null, null, null, true, null, false, 239))) break;
        }
        try {
            App.Companion.getClass();
            NativeCallFactory nativeCallFactory = App.callFactory;
            NativeCall nativeCall = null;
            if(nativeCallFactory != null) {
                // Uri.encode percent-escapes reserved characters, so a query of "a b&c" is sent as
                // "a%20b%26c".
                String[] objArr = {Uri.encode(this.query)};
                Gson gsonWithAdapters = NativeCallFactory.gson;
                CoroutineScope coroutineScope = NativeCallFactory.scope;
                nativeCall = new NativeCall(nativeCallFactory.namespace, "intent", objArr, ResponseModel.class, gsonWithAdapters, coroutineScope);
            }
            if(nativeCall != null) {
                nativeCall.enqueue(new CallbackWrapper(permissionViewModel, 10));
            }
        } catch (Exception e) {
            ProfileHelper profileHelper = LogHolder.instance;
            Object[] objArr2 = new Object[0];
            profileHelper.getClass();
            ProfileHelper.dispatchInfo(objArr2);
            while (true) {

                Object obj3 = mutableStateFlow.getValue();
                if (mutableStateFlow.compareAndSet(obj3, ChannelsUiState.copy((ChannelsUiState)obj3, null, null, null, null, false, permissionViewModel.getContext().getString(2131820699), false, 207))) break;
            }
        }

        return Unit.INSTANCE;
    }
}
