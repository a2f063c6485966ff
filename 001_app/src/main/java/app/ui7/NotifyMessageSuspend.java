/*
 * Coroutine body that shows $message once. When $useService is true it goes through
 * MainScreensKt.showToast; otherwise it is shown as a Toast with duration 0 (Toast.LENGTH_SHORT).
 */
package app.ui7;

import android.content.Context;
import android.widget.Toast;

import app.service.MainScreensKt;

import kotlinx.coroutines.CoroutineScope;

public final class NotifyMessageSuspend extends f9.j implements m9.e_2 {
    public final Context $context;
    public final String $message;
    public final boolean $useService;

    /**
     * Arguments come in the order context, continuation, message, flag, which differs from the
     * field order; create passes them in this order.
     */
    public NotifyMessageSuspend(Context context, d9.d_2 continuation, String str, boolean z) {
        super(2, continuation);
        this.$useService = z;
        this.$context = context;
        this.$message = str;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        // The new instance receives the same context, message and flag, so the message shown never
        // depends on which instance runs.
        return new NotifyMessageSuspend(this.$context, continuation, this.$message, this.$useService);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotifyMessageSuspend) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        if (this.$useService) {
            MainScreensKt.showToast(this.$context, this.$message);
        } else {
            // No result is awaited; show() only queues the toast.
            Toast.makeText(this.$context, this.$message, 0).show();
        }
        return Y8.z_2.a;
    }
}
