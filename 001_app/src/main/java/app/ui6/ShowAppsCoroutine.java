/*
 * Shows string resource 2131820817 through the stored MessagePresenter with the flag true.
 * ShowApkStatusCoroutine uses the same text for an existing file, adding a suffix.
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

public final class ShowAppsCoroutine extends SuspendLambda implements Function2 {
    public final MessagePresenter $callbacks;

    public ShowAppsCoroutine(MessagePresenter messagePresenter, Continuation continuation) {
        super(2, continuation);
        this.$callbacks = messagePresenter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowAppsCoroutine(this.$callbacks, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke makes a fresh instance bound to the same presenter and runs it at once.
        return ((ShowAppsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The text is looked up from the application context each time the body runs, so it
        // follows the configuration current at that moment.
        String string = AppHelpers.getAppContext().getString(2131820817);
        MessagePresenter messagePresenter = this.$callbacks;
        messagePresenter.showMessage(string, true);
        return Unit.INSTANCE;
    }
}
