/*
 * Coroutine body that shows a short toast whose text is one of two string resources, chosen by the
 * success flag captured at construction. It never suspends.
 */
package app.ui5;

import android.content.Context;
import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * 按结果显示成功或失败的提示
 */
public final class ShowStatusToast extends SuspendLambda implements Function2 {

    public final Context context;
    public final boolean success;

    public ShowStatusToast(Context context, Continuation continuation, boolean success) {
        super(2, continuation);
        this.context = context;
        this.success = success;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // create keeps both captured values, so every run shows the same message.
        return new ShowStatusToast(context, continuation, success);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowStatusToast) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons v1 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        boolean z = success;
        Context r = context;
        // The first ID is used when success is true; the second replaces it when success is false.
        int str = 2131821060;
        Context s = context;
        if (!z) {
            str = 2131821061;
        }
        String v3 = s.getString(str);
        // Duration 0 is Toast.LENGTH_SHORT. Toast.makeText needs a thread with a Looper, so the
        // launching scope must run on one, such as the main thread.
        Toast.makeText(r, v3, 0).show();
        return Unit.INSTANCE;
    }
}
