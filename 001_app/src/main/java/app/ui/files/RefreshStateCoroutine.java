/*
 * Coroutine body that asks ProgressNotifier to refresh and then completes without suspending.
 * create ignores its value argument and builds a new instance with arity 2, so every invoke call
 * runs invokeSuspend on a fresh object with the unit value.
 */
package app.ui.files;

import app.ui2.ProgressNotifier;
import app.util.ResultUtils;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class RefreshStateCoroutine extends f9.j implements m9.e_2 {
    public RefreshStateCoroutine(int index, d9.d_2 completion) {
        super(index, completion);
    }

    @Override
    public final d9.d_2 create(Object value, d9.d_2 completion) {
        return new RefreshStateCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RefreshStateCoroutine)this.create(((CoroutineScope)p1), ((d9.d_2)p2))).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 suspended = e9.a_2.COROUTINE_SUSPENDED;
        // A failure carried in the resume result is rethrown before the refresh runs.
        ResultUtils.throwOnFailure(result);
        MutableStateFlow state = ProgressNotifier.state;
        ProgressNotifier.refresh();
        return Y8.z_2.a;
    }
}
