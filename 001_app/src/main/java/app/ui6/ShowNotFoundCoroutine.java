/*
 * Shows string resource 2131820848 through the stored MessagePresenter with the flag false. The
 * same text is the fallback in ShowExceptionCoroutine and ShowListMessageCoroutine, and the
 * missing-file text in ShowApkStatusCoroutine.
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

public final class ShowNotFoundCoroutine extends SuspendLambda implements Function2 {
    public final MessagePresenter $callbacks;

    public ShowNotFoundCoroutine(MessagePresenter messagePresenter, Continuation continuation) {
        super(2, continuation);
        this.$callbacks = messagePresenter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowNotFoundCoroutine(this.$callbacks, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke casts its first argument to CoroutineScope before create runs, so any other type
        // throws ClassCastException.
        return ((ShowNotFoundCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The text comes from AppHelpers.getAppContext when the body runs; no Context is stored in
        // the instance.
        String string = AppHelpers.getAppContext().getString(2131820848);
        MessagePresenter messagePresenter = this.$callbacks;
        messagePresenter.showMessage(string, false);
        return Unit.INSTANCE;
    }
}
