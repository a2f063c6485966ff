/*
 * Coroutine body that installs a fresh StateCallback, built from the track, volume, mute, speed
 * and position holders, as the static PlaybackBridge.listener. Because the listener is a single
 * static field, each run replaces whatever listener was set before. Only the holders from the
 * latest run are reached through it. It never suspends and returns Unit.
 */
package app.ui5;

import app.playback.PlaybackBridge;
import app.state.StateCallback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PlayerStateSync extends SuspendLambda implements Function2 {

    public final i0.b0_2 trackState;
    public final i0.b0_2 volumeState;
    public final i0.b0_2 muteState;
    public final i0.b0_2 speedState;
    public final i0.b0_2 positionState;

    public PlayerStateSync(
            i0.b0_2 trackState,
            i0.b0_2 volumeState,
            i0.b0_2 muteState,
            i0.b0_2 speedState,
            i0.b0_2 positionState,
            Continuation continuation
    ) {
        super(2, continuation);
        this.trackState = trackState;
        this.volumeState = volumeState;
        this.muteState = muteState;
        this.speedState = speedState;
        this.positionState = positionState;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new PlayerStateSync(
                trackState,
                volumeState,
                muteState,
                speedState,
                positionState,
                continuation
        );
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PlayerStateSync) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons v0 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        MutableStateFlow v5 = PlaybackBridge.state;
        // The holders are passed in the same order as this class's fields, followed by 3.
        StateCallback v8 = new StateCallback(
            trackState,
            volumeState,
            muteState,
            speedState,
            positionState,
            3
        );
        // This is a plain assignment, so no earlier listener is kept or chained.
        PlaybackBridge.listener = v8;
        return Unit.INSTANCE;
    }
}
