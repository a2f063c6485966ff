/*
 * Shows a list of packages as one message through the MessagePresenter. A non-empty list is passed
 * with a newline separator to Z8.o_2.n0, and its result is shown. An empty list shows string
 * resource 2131820848 instead. The flag is false in both cases.
 */
package app.ui6;

import app.hid.MessagePresenter;

import app.service.AppHelpers;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowListMessageCoroutine extends SuspendLambda implements Function2 {
    public final List $packages;
    public final MessagePresenter $callbacks;

    public ShowListMessageCoroutine(List list, MessagePresenter messagePresenter, Continuation continuation) {
        super(2, continuation);
        this.$packages = list;
        this.$callbacks = messagePresenter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create passes the same list reference to each new instance.
        return new ShowListMessageCoroutine(this.$packages, this.$callbacks, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowListMessageCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String stringAppContext;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Emptiness is checked when the body runs, on the list captured at creation.
        if (!this.$packages.isEmpty()) {
            List packages = this.$packages;
            int i = 2 | 0;
            stringAppContext = Z8.o_2.n0(packages, "\n", null, null, null, 62);
        } else {
            stringAppContext = AppHelpers.getAppContext().getString(2131820848);
        }
        MessagePresenter messagePresenter = this.$callbacks;
        messagePresenter.showMessage(stringAppContext, false);
        return Unit.INSTANCE;
    }
}
