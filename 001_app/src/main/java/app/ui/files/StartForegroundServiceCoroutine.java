/*
 * Starts the install monitor with the application context and then shows progress through
 * ProgressNotifier with a string from resources, in one step without suspending. Nothing is
 * captured, so create ignores its receiver and every run behaves the same.
 */
package app.ui.files;

import app.service.AppHelpers;
import app.service.MainScreensKt;
import app.ui2.ProgressNotifier;

import dev.talbera.atvtools.DeviceForegroundService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StartForegroundServiceCoroutine extends SuspendLambda implements Function2 {
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartForegroundServiceCoroutine(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        StartForegroundServiceCoroutine coroutine = (StartForegroundServiceCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = DeviceForegroundService.floatingVisibleFlow;
        // The monitor is started before show, so progress is shown only if startInstallMonitor
        // returns normally.
        MainScreensKt.startInstallMonitor(AppHelpers.getAppContext());
        MutableStateFlow mutableStateFlow2 = ProgressNotifier.progress;
        // Only the third argument (TRUE), the ninth (1) and the last one, a string, are given; the
        // rest are null, and 507 is passed through as is.
        ProgressNotifier.show(null, null, Boolean.TRUE, null, null, null, null, null, new Integer(1), AppHelpers.getAppContext().getString(2131821391), 507);
        return Unit.INSTANCE;
    }

    public StartForegroundServiceCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }
}
