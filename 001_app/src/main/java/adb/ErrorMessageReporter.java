/*
 * Coroutine body that hands an exception's message to a SwitchLambda sink and replaces a missing
 * message with "Unknown error". Both values are captured at construction and carried into every
 * copy that create makes. invoke makes one such copy and runs it at once.
 */
package adb;

import app.ui.SwitchLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ErrorMessageReporter extends SuspendLambda implements Function2 {
    public final SwitchLambda sink;
    public final Exception error;

    public ErrorMessageReporter(SwitchLambda sink, Exception error, Continuation continuation) {
        super(2, continuation);
        this.sink = sink;
        this.error = error;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ErrorMessageReporter(this.sink, this.error, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The body has no suspension points, so its result is dropped and Unit is returned
        // directly.
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) completion;
        ((ErrorMessageReporter) create((CoroutineScope) scope, continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);

        String message = this.error.getMessage();
        // Exceptions built without a message return null here. For example, new Exception() makes
        // the sink receive "Unknown error" instead of null.
        if (message == null) {
            message = "Unknown error";
        }
        String msg = message;
        this.sink.invoke(msg);
        return Unit.INSTANCE;
    }
}
