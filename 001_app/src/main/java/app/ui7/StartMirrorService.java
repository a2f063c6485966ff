/*
 * Coroutine body that hands mirroring over to DeviceForegroundService. In order it sets
 * RemoteState.stateFlow to PathLoader.CLOSED, records the session held in the mirror state, stops
 * the view model's stream and then starts the service with the MIRROR_START action and a
 * start-minimized extra.
 */
package app.ui7;

import android.content.Context;
import android.content.Intent;

import dev.talbera.atvtools.DeviceForegroundService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StartMirrorService extends SuspendLambda implements Function2 {
    public final Context $context;
    public final i0.b0_2 $mirrorState;
    public final MirrorViewModel $vm;

    public StartMirrorService(Context context, Continuation continuation, i0.b0_2 mutableState, MirrorViewModel mirrorViewModel) {
        super(2, continuation);
        this.$vm = mirrorViewModel;
        this.$context = context;
        this.$mirrorState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartMirrorService(this.$context, continuation, this.$mirrorState, this.$vm);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((StartMirrorService) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        RemoteState.stateFlow.setValue(PathLoader.CLOSED);
        i0.C_2 localDimens = ComposeScreens.LocalDimens;
        // The state value must be a TouchscreenSettings, or this cast throws ClassCastException.
        MirrorViewModel.setSelectedSession((TouchscreenSettings) this.$mirrorState.getValue());
        this.$vm.stopStreaming();
        Intent intent = new Intent(this.$context, DeviceForegroundService.class);
        intent.setAction("dev.talbera.atvtools.MIRROR_START");
        intent.putExtra("extra_start_minimized", true);
        // Returns the ComponentName from startForegroundService rather than Unit; Android expects
        // a service started this way to call startForeground soon after it starts.
        return this.$context.startForegroundService(intent);
    }
}
