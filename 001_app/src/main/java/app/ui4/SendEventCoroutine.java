/*
 * Coroutine body that passes the view model's connectObserver to pairingResults.e. invoke builds a
 * fresh instance through create, runs invokeSuspend once and returns its own unit value.
 */
package app.ui4;

import kotlinx.coroutines.CoroutineScope;

public final class SendEventCoroutine extends f9.j implements m9.e_2 {
    public final PairingViewModel viewModel;

    public SendEventCoroutine(PairingViewModel viewModel, d9.d_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final d9.d_2 create(Object value, d9.d_2 completion) {
        return new SendEventCoroutine(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        SendEventCoroutine sendEventCoroutine = (SendEventCoroutine) create((CoroutineScope) p1, (d9.d_2) p2);
        Y8.z_2 unit = Y8.z_2.a;
        sendEventCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        PairingViewModel pairingViewModel = this.viewModel;
        // The pairing is crossed: pairingResults gets connectObserver, the reverse of
        // EmitStateCoroutine, which gives connectResults the pairingObserver.
        pairingViewModel.pairingResults.e(pairingViewModel.connectObserver);
        return Y8.z_2.a;
    }
}
