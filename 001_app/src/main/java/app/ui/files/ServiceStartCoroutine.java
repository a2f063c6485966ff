/*
 * Coroutine body that calls MainScreensKt.startUploadMonitor with the application context from
 * AppHelpers and completes without suspending. create drops its value argument and returns a new
 * instance with arity 2, which invoke then runs with the unit value.
 */
package app.ui.files;

import dev.talbera.atvtools.App;
import dev.talbera.atvtools.DeviceForegroundService;

import app.service.AppHelpers;
import app.service.MainScreensKt;
import app.util.ResultUtils;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ServiceStartCoroutine extends f9.j implements m9.e_2 {
    public ServiceStartCoroutine(int index, d9.d_2 completion) {
        super(index, completion);
    }

    @Override
    public final d9.d_2 create(Object value, d9.d_2 completion) {
        return new ServiceStartCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ServiceStartCoroutine)this.create(((CoroutineScope)p1), ((d9.d_2)p2))).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 suspended = e9.a_2.COROUTINE_SUSPENDED;
        // Any failure in the resume result is rethrown before the monitor is started.
        ResultUtils.throwOnFailure(result);
        MutableStateFlow floatingVisibleFlow = DeviceForegroundService.floatingVisibleFlow;
        // Throws NullPointerException if App.instance is unset, before the context is fetched.
        App.instance.getClass();
        MainScreensKt.startUploadMonitor(AppHelpers.getAppContext());
        return Y8.z_2.a;
    }
}
