/*
 * Coroutine body that appends one line to the view model's install-lock list: the cached file's
 * original name, a colon and a space, then the message. invoke builds a fresh copy for the given
 * continuation through create and runs invokeSuspend once, returning Unit.
 */
package app.actions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class AppendLogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InstallViewModel state;
    public final CachedFile tag;
    public final String message;

    public AppendLogCoroutine(InstallViewModel viewModel, CachedFile file, String text, Continuation completion) {
        super(2, completion);
        this.state = viewModel;
        this.tag = file;
        this.message = text;
    }

    @Override
    public final Continuation create(Object completion, Continuation continuation) {
        return new AppendLogCoroutine(this.state, this.tag, this.message, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The value returned by invokeSuspend is not used; the body has no suspension point, so it
        // finishes within this call.
        AppendLogCoroutine appendLog = (AppendLogCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        appendLog.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before any list is changed.
        kotlin.ResultKt.throwOnFailure(result);
        // For a file whose original name is a.apk and the message done, the added entry is "a.apk:
        // done".
        this.state.getInstallLock().add(this.tag.getOriginalName() + ": " + this.message);
        return Unit.INSTANCE;
    }
}
