/*
 * Coroutine body that writes the view model's selected address into the address state when a
 * selected address exists. create builds a copy bound to a new continuation. invoke makes that
 * copy, runs invokeSuspend once and returns without checking for suspension.
 */
package app.ui4;

import kotlinx.coroutines.CoroutineScope;

public final class AutoFillCoroutine extends f9.j implements m9.e_2 {
    public final PairingViewModel viewModel;
    public final i0.b0_2 state;

    public AutoFillCoroutine(PairingViewModel viewModel, i0.b0_2 state, d9.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final d9.d_2 create(Object value, d9.d_2 completion) {
        return new AutoFillCoroutine(this.viewModel, this.state, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        AutoFillCoroutine autoFillCoroutine = (AutoFillCoroutine) create((CoroutineScope) p1, (d9.d_2) p2);
        Y8.z_2 unit = Y8.z_2.a;
        autoFillCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        PairingViewModel pairingViewModel = this.viewModel;
        // Prefill the address field with the selected address unless the user typed a different one.
        if (pairingViewModel.getSelectedAddress().length() > 0) {
            i0.b0_2 addressState = this.state;
            // isSameNetwork is evaluated on the current field text before the other checks, so it
            // runs even when the field is empty.
            boolean sameNetwork = pairingViewModel.isSameNetwork((String) addressState.getValue());
            // Any one of the three conditions leads to the overwrite; the middle one compares the
            // selected address with the field text after v9.l_2.j1 with ":", using v9.l_2.y0.
            if (((String) addressState.getValue()).length() == 0 || v9.l_2.y0(pairingViewModel.getSelectedAddress(), v9.l_2.j1((String) addressState.getValue(), ":"), false) || sameNetwork) {
                addressState.setValue(pairingViewModel.getSelectedAddress());
            }
        }
        return Y8.z_2.a;
    }
}
