/*
 * Coroutine body that marks a ScreenshotViewModel as loading, calls its onDismiss callback, sends
 * the key code from its UI state through the shared remote input when one exists, and stamps
 * lastTime with the current wall-clock time. It runs straight through without suspending.
 */
package app.ui7;

import adb.RemoteInput2;

import dev.talbera.atvtools.App;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class MarkRefreshed extends SuspendLambda implements Function2 {
    public final ScreenshotViewModel this$0;

    public MarkRefreshed(ScreenshotViewModel screenshotViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = screenshotViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MarkRefreshed(this.this$0, continuation);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((MarkRefreshed) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.this$0.isLoading.setValue(Boolean.TRUE);
        this.this$0.onDismiss.invoke();
        RemoteInput2 adbRemoteKey = App.services.remoteInput;
        // With no remote input available the key is skipped, but loading stays true and lastTime
        // is still updated.
        if (adbRemoteKey != null) {
            RemoteInput2.sendKey(adbRemoteKey, this.this$0.getUiState().keyCode, 0, 0, 500, 20);
        }
        // Milliseconds since the epoch, so the value can jump if the device clock changes.
        this.this$0.lastTime = System.currentTimeMillis();
        return Unit.INSTANCE;

    }
}
