/*
 * Runs viewModel.refresh(false) once inside a coroutine scope and returns without suspending on
 * its own. create copies the captured view model into a fresh instance for each continuation, and
 * invoke casts the scope before running the body.
 */
package app.ui6;

import kotlinx.coroutines.CoroutineScope;

public final class ResetViewModelLoading extends f9.j implements m9.e_2 {
    public final AppsViewModel $viewModel;

    public ResetViewModelLoading(AppsViewModel appsViewModel, d9.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = appsViewModel;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new ResetViewModelLoading(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetViewModelLoading) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        this.$viewModel.refresh(false);
        return Y8.z_2.a;
    }
}
