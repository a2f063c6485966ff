/*
 * Coroutine body that shows a long toast reading "Error starting native ADB engine", using the
 * application context from App. create returns a fresh copy bound to the given completion, and
 * invoke builds that copy and runs its body straight away, returning Unit.
 */
package adb;

import android.content.Context;
import android.widget.Toast;

import dev.talbera.atvtools.App;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AdbStartErrorToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public AdbStartErrorToast(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new AdbStartErrorToast(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) completion;
        ((AdbStartErrorToast) create((CoroutineScope) scope, continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        App.Companion.getClass();
        Context ctx = App.Companion.getAppContext();
        String message = "Error starting native ADB engine";
        // Toast.makeText needs a thread with a Looper, so this lambda has to be launched on such a
        // thread, for example the main thread.
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }
}
