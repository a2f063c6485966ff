/*
 * Coroutine body that writes a captured boolean into the loadingState of a captured
 * RemoteViewModel. Both captured values are fixed at construction, and create copies them into a
 * new instance for each continuation. invoke creates and runs that instance with Unit.
 * invokeSuspend rethrows a failed result before the write, so a failure leaves loadingState
 * unchanged.
 */
package app.ui7;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetStateEffect extends SuspendLambda implements Function2 {
    public final RemoteViewModel $holder;
    public final boolean $loading;

    public SetStateEffect(RemoteViewModel viewModel, boolean loading, Continuation continuation) {
        super(2, continuation);
        this.$holder = viewModel;
        this.$loading = loading;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetStateEffect(this.$holder, this.$loading, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetStateEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        this.$holder.loadingState.setValue(Boolean.valueOf(this.$loading));
        return Unit.INSTANCE;
    }
}
