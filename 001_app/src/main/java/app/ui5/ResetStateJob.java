/*
 * Coroutine body that requests refreshes and then clears the pending reset request. It sets the
 * settings refresh flag only when settings.isEnabled(), and sets the main view model's refresh
 * request only when isReady(). It then writes false to MainActivity.resetRequested in every case.
 * It never writes false to either refresh flag and never suspends.
 */
package app.ui5;

import app.controls.SettingsViewModel;
import app.viewmodel.MainViewModel;

import dev.talbera.atvtools.MainActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * 重置服务状态的逻辑实现
 */
public final class ResetStateJob extends SuspendLambda implements Function2 {

    public final SettingsViewModel settings;
    public final MainViewModel viewModel;

    public ResetStateJob(SettingsViewModel settings, MainViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ResetStateJob(settings, viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ResetStateJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons v0 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        SettingsViewModel v2 = settings;
        // The two checks are independent, so either refresh, both or neither may be requested.
        if (v2.isEnabled()) {
            Boolean value = Boolean.TRUE;
            v2.refreshFlag.setValue(value);
        }
        MainViewModel w82 = viewModel;
        if (w82.isReady()) {
            w82.refreshRequested.setValue(Boolean.TRUE);
        }
        // This is cleared last and unconditionally, so the reset request is dropped even when
        // neither refresh was requested.
        MainActivity.resetRequested.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
