/*
 * Reports a Throwable through the MessagePresenter, with the flag false. Its message is shown;
 * when getMessage returns null, the text falls back to string resource 2131820848, as in
 * ShowNotFoundCoroutine.
 */
package app.ui6;

import app.hid.MessagePresenter;

import app.service.AppHelpers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowExceptionCoroutine extends SuspendLambda implements Function2 {
    public final MessagePresenter $callbacks;
    public final Throwable $error;

    public ShowExceptionCoroutine(MessagePresenter messagePresenter, Throwable th, Continuation continuation) {
        super(2, continuation);
        this.$callbacks = messagePresenter;
        this.$error = th;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create carries the same Throwable into each new instance.
        return new ShowExceptionCoroutine(this.$callbacks, this.$error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowExceptionCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only a null message triggers the fallback; the cause's message is not consulted.
        String message = this.$error.getMessage();
        if (message == null) {
            message = AppHelpers.getAppContext().getString(2131820848);
        }
        MessagePresenter messagePresenter = this.$callbacks;
        // The flag here is fixed at false, unlike ShowApkStatusCoroutine, which passes its
        // file-exists result.
        messagePresenter.showMessage(message, false);
        return Unit.INSTANCE;
    }
}
