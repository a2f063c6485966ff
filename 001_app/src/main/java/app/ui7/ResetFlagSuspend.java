/*
 * Coroutine body that sets the boolean in $flagState to false. It does not read the previous
 * value, so a flag that is already false stays false.
 */
package app.ui7;

import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagSuspend extends f9.j implements m9.e_2 {
    public final i0.b0_2 $flagState;

    public ResetFlagSuspend(i0.b0_2 mutableState, d9.d_2 continuation) {
        super(2, continuation);
        this.$flagState = mutableState;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        // The new instance holds the same state object, so the reset reaches the state the caller
        // passed in.
        return new ResetFlagSuspend(this.$flagState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetFlagSuspend) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        this.$flagState.setValue(Boolean.FALSE);
        return Y8.z_2.a;
    }
}
