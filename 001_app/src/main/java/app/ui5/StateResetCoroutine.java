/*
 * Coroutine body that sets the captured visibility state to false through
 * BottomSheetHostKt.setVisible when the service state currently equals ServiceState.NONE, and
 * otherwise does nothing. It finishes in one step; create copies both states into a new instance
 * and invoke runs the body on that instance.
 */
package app.ui5;

import app.service.ServiceState;

import kotlinx.coroutines.CoroutineScope;

public final class StateResetCoroutine extends f9.j implements m9.e_2 {

    public final i0.b0_2 stateFlow;
    public final i0.b0_2 resetFlag;

    public StateResetCoroutine(i0.b0_2 mutableState, i0.b0_2 mutableState2, d9.d_2 continuation) {
        super(2, continuation);
        this.stateFlow = mutableState;
        this.resetFlag = mutableState2;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new StateResetCoroutine(this.stateFlow, this.resetFlag, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateResetCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        t9.p_2[] property = BottomSheetHostKt.$$delegatedProperties;
        // The enum constant is compared by identity, so any other value, including null, leaves
        // visibility unchanged.
        if ((ServiceState) this.stateFlow.getValue() == ServiceState.NONE) {
            BottomSheetHostKt.setVisible(this.resetFlag, false);
        }
        return Y8.z_2.a;
    }
}
