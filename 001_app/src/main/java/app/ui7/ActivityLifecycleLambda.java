/*
 * Coroutine body that reacts once to the current lifecycle state. It reads `Lifecycle.State` from
 * `lifecycleState`, and when the state is the last of its five constants it installs a
 * `HapticFeedbackAction`. That action is built from the view and `stateHolder` and becomes the
 * view model's `onDismiss`. It finishes without suspending and returns `Unit`.
 */
package app.ui7;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.continuation.Continuation;
import app.core.Unit;
import app.coroutines.SuspendLambda;
import app.error.SyncException;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.results.ResultUtils;
import app.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

public final class ActivityLifecycleLambda extends SuspendLambda implements Function2 {
    public final MutableState lifecycleState;
    public final MutableState stateHolder;
    public final ScreenshotViewModel owner;
    public final View view;

    public ActivityLifecycleLambda(ScreenshotViewModel viewModel, MutableState state1, View view, MutableState state2, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
        this.lifecycleState = state1;
        this.view = view;
        this.stateHolder = state2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The argument is discarded, so each new instance carries the same view model, view and
        // both states captured by this one.
        return new ActivityLifecycleLambda(this.owner, this.lifecycleState, this.view, this.stateHolder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActivityLifecycleLambda)this.create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendSignal = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.checkFailure(result);
        // Ordinals 0 to 3 leave `onDismiss` as it was. Only ordinal 4 (RESUMED in androidx's
        // `Lifecycle.State`) replaces it. Any other ordinal falls to `default` and throws
        // `SyncException`.
        switch (((Lifecycle.State) this.lifecycleState.getValue()).ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                HapticFeedbackAction feedbackAction = new HapticFeedbackAction(this.view, this.stateHolder, 1);
                this.owner.onDismiss = feedbackAction;
                break;
            default:
                throw new SyncException(false);
        }
        return Unit.INSTANCE;
    }
}
