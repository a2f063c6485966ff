/*
 * Coroutine body that collapses an expandable sheet only when a captured boolean state reads true,
 * finishing in one step without suspending. create copies both captured references into a new
 * instance, and invoke goes through create before running invokeSuspend, so each launch runs on
 * its own instance.
 */
package app.ui5;

import kotlinx.coroutines.CoroutineScope;

public final class ControllerEnabledCoroutine extends f9.j implements m9.e_2 {

    public final ExpandableSheetState controller;
    public final i0.b0_2 enabledState;

    public ControllerEnabledCoroutine(ExpandableSheetState expandableSheetState, i0.b0_2 state, d9.d_2 continuation) {
        super(2, continuation);
        this.controller = expandableSheetState;
        this.enabledState = state;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new ControllerEnabledCoroutine(this.controller, this.enabledState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ControllerEnabledCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        i0.Z0_2 state = this.enabledState;
        t9.p_2[] property = BottomSheetHostKt.$$delegatedProperties;
        // The state is read when the body runs, not when the coroutine was created. A value of
        // false at that moment leaves the sheet as it is.
        if (((Boolean) state.getValue()).booleanValue()) {
            this.controller.collapseSheet();
        }
        return Y8.z_2.a;
    }
}
