/*
 * A coroutine body with no captured state that starts the upload monitor: invokeSuspend gets the
 * application context from AppHelpers and passes it to MainScreensKt.startUploadMonitor. create
 * ignores its value argument and builds a new instance with arity 2.
 */
package app.ui2;

import dev.talbera.atvtools.App;
import dev.talbera.atvtools.DeviceForegroundService;

import app.service.AppHelpers;
import app.service.MainScreensKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

import continuation.Continuation;
import intrinsics.CoroutineSingletons;
import coroutine.SuspendLambda;
import functions.Function2;
import results.ResultUtils;
import core.Unit;

/**
 * Starts the upload monitor with the application context.
 */
public final class StartServiceCoroutine extends SuspendLambda implements Function2 {
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StartServiceCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The body runs at once; invoke discards what invokeSuspend returns and always hands back
        // Unit.
        StartServiceCoroutine coroutine = (StartServiceCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure is checked before the monitor starts, so if it throws nothing is started.
        ResultUtils.throwOnFailure(result);
        MutableStateFlow serviceState = DeviceForegroundService.serviceState;
        App.Companion.getClass();
        MainScreensKt.startUploadMonitor(AppHelpers.getAppContext());
        return Unit.INSTANCE;
    }

    public StartServiceCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }
}
