/*
 * Coroutine body that fetches device information. It takes the shared call factory from `App`,
 * executes a device-info call and, if the HTTP response succeeded and its body holds a non-null
 * data string, parses that string with the view model's `gson` into a `DeviceInfo`. A missing
 * factory, response, body or data yields null. Any throwable from the call or the parse is wrapped
 * as a failure and then turned into null as well. The result is therefore a `DeviceInfo` or null,
 * returned without suspending.
 */
package app.ui7;

import app.bridge.DeviceInfo;
import app.bridge.NativeCallFactory;
import app.bridge.ResponseModel;
import app.continuation.Continuation;
import app.core.Failure;
import app.core.Unit;
import app.coroutines.SuspendLambda;
import app.error.GsonHelper;
import app.functions.Function2;
import app.http.ApiResponse;
import app.intrinsics.CoroutineSingletons;
import app.results.ResultUtils;

import com.google.gson.reflect.TypeToken;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

public final class FetchRemoteConfigsLambda extends SuspendLambda implements Function2 {
    public Object scope;
    public final MirrorViewModel repository;
    public FetchRemoteConfigsLambda(MirrorViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.repository = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FetchRemoteConfigsLambda lambda = new FetchRemoteConfigsLambda(this.repository, continuation);
        lambda.scope = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchRemoteConfigsLambda)this.create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = (CoroutineScope) this.scope;
        CoroutineSingletons suspendSignal = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.checkFailure(result);
        MirrorViewModel viewModel = this.repository;
        Object deviceInfo;
        try {
            App.Companion.getClass();
            NativeCallFactory factory = App.callFactory;
            // With no call factory yet assigned there is nothing to call, and the result is null.
            if (factory != null) {
                ApiResponse apiResponse = factory.newDeviceInfoCall().execute();
                if (apiResponse != null) {
                    // An unsuccessful HTTP status is treated like a missing response: the response
                    // is dropped and the result becomes null.
                    if (!apiResponse.httpResponse.isSuccessful()) {
                        apiResponse = null;
                    }
                    if (apiResponse != null) {
                        ResponseModel responseModel = (ResponseModel) apiResponse.body;
                        String remoteConfigsJson;
                        if (responseModel != null && (remoteConfigsJson = responseModel.getData()) != null) {
                            GsonHelper gson = viewModel.gson;
                            // The anonymous `TypeToken` subclass carries the `DeviceInfo` type to
                            // the JSON parser at run time.
                            deviceInfo = gson.fromJson(remoteConfigsJson, new TypeToken<DeviceInfo>() {
                            });
                        } else
                            deviceInfo = null;
                    } else
                        deviceInfo = null;
                } else
                    deviceInfo = null;
            } else
                deviceInfo = null;
        } catch (Throwable throwable) {
            // Network or parsing errors are captured here rather than propagated out of the
            // coroutine.
            deviceInfo = ResultUtils.failure(throwable);
        }
        // The failure wrapper is not returned. Callers see a failed fetch as null, just like a
        // missing response.
        if (deviceInfo instanceof Failure)
            deviceInfo = null;
        return deviceInfo;
    }

}
