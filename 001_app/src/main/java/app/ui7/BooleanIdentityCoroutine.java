/*
 * A suspend function that takes a Boolean and returns the same boolean, boxed again, without
 * suspending. invoke builds a fresh instance holding the value and runs its body at once.
 */
package app.ui7;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BooleanIdentityCoroutine extends SuspendLambda implements Function2 {
    /**
     * Copied from the input by create and read back by invokeSuspend.
     */
    public boolean value;

    public BooleanIdentityCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object input, Continuation completion) {
        BooleanIdentityCoroutine coroutine = new BooleanIdentityCoroutine(2, completion);
        // A non-Boolean input throws ClassCastException, and null throws NullPointerException on
        // unboxing.
        coroutine.value = ((Boolean) input).booleanValue();
        return coroutine;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        Boolean value = (Boolean) arg0;
        value.booleanValue();
        return ((BooleanIdentityCoroutine) create(value, (Continuation) arg1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object owner) {
        boolean state = this.value;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        N9.b_2.z(owner);
        // Returned autoboxed rather than as COROUTINE_SUSPENDED, so the caller gets the value
        // directly.
        return state;
    }
}
