/*
 * Coroutine body that acts only when enabledState currently reads true. In that case it marks
 * ServiceState active and asks the platform to start DeviceForegroundService with the
 * floating-button check action. When the state reads false it does nothing, and it never suspends.
 */
package app.ui5;

import android.content.Context;
import android.content.Intent;

import app.common.ServiceState;

import dev.talbera.atvtools.DeviceForegroundService;

import androidx.compose.runtime.State;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import timber.log.Timber;

/**
 * 启用时启动前台服务以检查悬浮按钮
 */
public final class ForegroundServiceStarter extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;
    public final State<Boolean> enabledState;

    public ForegroundServiceStarter(Context context, State<Boolean> enabledState, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.enabledState = enabledState;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // create passes the same context and state holder to the new instance, so each run rereads
        // the holder's current value.
        return new ForegroundServiceStarter(context, enabledState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ForegroundServiceStarter) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        ResultKt.throwOnFailure(o);
        if (enabledState.getValue()) {
            // The flag is raised before the start attempt and stays set even when the start below
            // fails.
            ServiceState.setActive(true);
            try {
                Intent intent = new Intent(context, DeviceForegroundService.class);
                intent.setAction("dev.talbera.atvtools.ACTION_CHECK_FLOATING_BUTTON");
                // startForegroundService can throw, for example when the platform refuses to start
                // a service from the background.
                context.startForegroundService(intent);
            } catch (Exception e) {
                Timber.Forest logger = Timber.Forest;
                Object[] args = new Object[0];
                logger.getClass();
                // Failures are only logged, so the coroutine still completes normally with Unit.
                logger.e(e, "startForegroundService failed", args);
            }
        }
        return Unit.INSTANCE;
    }
}
