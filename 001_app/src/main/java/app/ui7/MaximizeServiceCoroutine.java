/*
 * A suspend block with three steps. It hands the current TouchscreenSettings to MirrorViewModel as
 * the selected session, sets RemoteState.stateFlow to PathLoader.CLOSED, and then asks
 * DeviceForegroundService, through startForegroundService, to handle the MIRROR_MAXIMIZE action.
 * All three steps sit in one try block, so any Throwable ends the sequence at that step and is
 * passed to N9.b_2.n.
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

public final class MaximizeServiceCoroutine extends SuspendLambda implements Function2 {
    public final MirrorViewModel controller;
    public final Context context;
    public final i0.b0_2 state;
    /**
     * Set by create from its value argument; invokeSuspend reads it, but the steps below do not
     * depend on it.
     */
    public Object scope;

    public MaximizeServiceCoroutine(Context context, Continuation completion, i0.b0_2 state, MirrorViewModel controller) {
        super(2, completion);
        this.controller = controller;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        MaximizeServiceCoroutine coroutine = new MaximizeServiceCoroutine(context, completion, state, controller);
        coroutine.scope = value;
        return coroutine;
    }

    /**
     * Runs the body at once and returns Unit regardless of what the body returns.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        MaximizeServiceCoroutine coroutine = (MaximizeServiceCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object owner) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(owner);
        MirrorViewModel mirrorViewModel = this.controller;
        Context context = this.context;
        i0.Z0_2 holder = this.state;
        try {
            i0.C_2 dimens = ComposeScreens.LocalDimens;
            TouchscreenSettings session = (TouchscreenSettings) holder.getValue();

            // Throws NullPointerException for a null controller, which the catch below receives.
            // setSelectedSession itself is called statically.
            mirrorViewModel.getClass();
            MirrorViewModel.setSelectedSession(session);

            PathLoader closed = PathLoader.CLOSED;
            RemoteState.stateFlow.setValue(closed);

            Intent intent = new Intent(context, DeviceForegroundService.class);
            intent.setAction("dev.talbera.atvtools.MIRROR_MAXIMIZE");
            // Runs only after the session and the state are set, so an exception here still leaves
            // those two updates in place.
            context.startForegroundService(intent);
        } catch (Throwable th) {
            // Reached for a failure in any of the three steps; Unit is returned after it.
            N9.b_2.n(th);
        }
        return Unit.INSTANCE;
    }
}
