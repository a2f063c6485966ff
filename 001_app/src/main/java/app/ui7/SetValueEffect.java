/*
 * Coroutine body that stores a captured boolean into a captured i0.b0_2 holder through setValue.
 * create pairs the two captured values with a new continuation, and invoke runs that copy with
 * Unit. invokeSuspend rethrows a failed result before the write, so setValue is reached only on a
 * successful resume.
 */
package app.ui7;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetValueEffect extends SuspendLambda implements Function2 {
    public final i0.b0_2 $state;
    public final boolean $value;

    /**
     * The constructor takes the flag before the holder, which is the reverse of the field order;
     * create passes the arguments in this same order.
     */
    public SetValueEffect(boolean value, i0.b0_2 state, Continuation continuation) {
        super(2, continuation);
        this.$value = value;
        this.$state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetValueEffect(this.$value, this.$state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetValueEffect) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object defaults = ScreenDefaults.instance;
        Boolean valueOf = this.$value;
        this.$state.setValue(valueOf);
        return Unit.INSTANCE;
    }
}
