/*
 * Puts the view model into its loading state by writing its isLoading and isLoaded fields
 * directly, in one non-suspending block. create rebinds the same view model to each new
 * continuation.
 */
package app.ui6;

import kotlinx.coroutines.CoroutineScope;

public final class SetLoadingFlags extends f9.j implements m9.e_2 {
    public final AppsViewModel $viewModel;

    public SetLoadingFlags(AppsViewModel appsViewModel, d9.d_2 continuation) {
        super(2, continuation);
        this.$viewModel = appsViewModel;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new SetLoadingFlags(this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetLoadingFlags) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        AppsViewModel appsViewModel = this.$viewModel;
        // isLoading is raised before isLoaded is cleared. If isLoaded was true, a reader between
        // the two writes can see both flags true.
        appsViewModel.isLoading.setValue(Boolean.TRUE);
        appsViewModel.isLoaded.setValue(Boolean.FALSE);
        return Y8.z_2.a;
    }
}
