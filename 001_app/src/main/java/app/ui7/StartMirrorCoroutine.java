/*
 * A suspend block that stores the current TouchscreenSettings as the selected session of
 * MirrorViewModel, sets RemoteState.stateFlow to PathLoader.CLOSED, and starts
 * DeviceForegroundService with the MIRROR_START action. Unlike MaximizeServiceCoroutine it has no
 * try block, so any exception propagates to the caller. It also returns the result of
 * startForegroundService instead of Unit.
 */
package app.ui7;

import android.content.Context;
import android.content.Intent;

import dev.talbera.atvtools.DeviceForegroundService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StartMirrorCoroutine extends SuspendLambda implements Function2 {
    public final MirrorViewModel controller;
    public final Context context;
    public final i0.b0_2 state;

    public StartMirrorCoroutine(Context context, Continuation completion, i0.b0_2 state, MirrorViewModel controller) {
        super(2, completion);
        this.controller = controller;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Ignores value; the new instance shares context, state and controller.
        return new StartMirrorCoroutine(context, completion, state, controller);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Returns the body's result, so callers receive the ComponentName (or null) from
        // startForegroundService rather than Unit.
        return ((StartMirrorCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object owner) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(owner);
        i0.C_2 dimens = ComposeScreens.LocalDimens;
        TouchscreenSettings session = (TouchscreenSettings) this.state.getValue();
        MirrorViewModel mirrorViewModel = this.controller;
        // Throws NullPointerException on a null controller before any state is changed;
        // setSelectedSession is called statically.
        mirrorViewModel.getClass();
        MirrorViewModel.setSelectedSession(session);
        PathLoader closed = PathLoader.CLOSED;
        // Set before the service is started, so a failure in startForegroundService leaves the
        // session and this state already updated.
        RemoteState.stateFlow.setValue(closed);
        Context context = this.context;
        Intent intent = new Intent(context, DeviceForegroundService.class);
        intent.setAction("dev.talbera.atvtools.MIRROR_START");
        return context.startForegroundService(intent);
    }
}
