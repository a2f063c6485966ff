/*
 * Coroutine body that copies three flags of App.remoteHolder.remote into Compose state in one step
 * without suspending. running goes through RemoteScreenKt.setActive with isConnected, listening
 * goes into isPlaying and hostReady into isMuted. With no remote, false is passed for all three.
 */
package app.ui7;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

import adb.RemoteInput2;
import e9.CoroutineSingletons;
import f9.SuspendLambda;
import d9.Continuation;
import i0.MutableState;
import m9.Function2;
import N9.ResultKt;
import Y8.Unit;

public final class SettingsLoadSuspend extends SuspendLambda implements Function2 {
    public final MutableState isConnected;
    public final MutableState isPlaying;
    public final MutableState isMuted;

    public SettingsLoadSuspend(MutableState isConnected, MutableState isPlaying, MutableState isMuted,  Continuation completion) {
        super(2, completion);
        this.isConnected = isConnected;
        this.isPlaying = isPlaying;
        this.isMuted = isMuted;
    }

    @Override
    public final Continuation create( Object value, Continuation completion) {
         MutableState playing = this.isPlaying;
         MutableState muted = this.isMuted;
        // value is ignored; the new instance only carries the same three states.
        return new SettingsLoadSuspend(isConnected, playing, muted, completion);
    }

    @Override
    public final Object invoke( Object scope,  Object completion) {
        SettingsLoadSuspend loader = (SettingsLoadSuspend) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend( Object result) {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // getClass() on App.lock throws if it is null, ending the body before any state is
        // written.
        App.lock.getClass();
         // The remote is read once into a local, so all three flags come from the same object even
         // if remoteHolder is replaced meanwhile.
         RemoteInput2 remote = App.remoteHolder.remote;
         boolean running = remote != null && remote.running;
         MutableState connectedState = isConnected;
        RemoteScreenKt.setActive(connectedState, running);
         boolean playing = remote != null && remote.listening;
        isPlaying.setValue(playing);
         Boolean hostReady = remote != null && remote.hostReady;
        isMuted.setValue(hostReady);
        return Unit.INSTANCE;
    }
}
