/*
 * Coroutine body that copies the text of a ShellCommandResult into a SwitchLambda sink. The sink
 * and the result are captured at construction and carried into the copy that create makes. invoke
 * builds that copy, runs it at once and returns Unit, since the body has no suspension points.
 */
package adb;

import app.ui.SwitchLambda;
import shell.ShellCommandResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StatusUpdater extends SuspendLambda implements Function2 {
    public final SwitchLambda sink;
    public final ShellCommandResult source;

    public StatusUpdater(SwitchLambda sink, ShellCommandResult source, Continuation continuation) {
        super(2, continuation);
        this.sink = sink;
        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StatusUpdater(this.sink, this.source, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) completion;
        ((StatusUpdater) create((CoroutineScope) scope, continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // getText is read when the body runs, not when the lambda is built, so the sink receives
        // the result's text as it stands at that moment.
        String text = this.source.getText();
        this.sink.invoke(text);
        return Unit.INSTANCE;
    }
}
