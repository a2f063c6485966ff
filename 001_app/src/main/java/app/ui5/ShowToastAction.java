/*
 * Coroutine body that shows a short toast reporting the switch state. Its text is one of two
 * string resources, chosen by the enabled flag captured at construction. It never suspends.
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
 * 按开关状态显示提示
 */
public final class ShowToastAction extends SuspendLambda implements Function2 {

    public final Context context;
    public final boolean enabled;

    public ShowToastAction(Context context, Continuation continuation, boolean enabled) {
        super(2, continuation);
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // create keeps both captured values, so every run shows the same message.
        return new ShowToastAction(context, continuation, enabled);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowToastAction) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons v1 = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        boolean z = enabled;
        Context r = context;
        // The first ID is used when enabled is true; the second replaces it when enabled is false.
        int str = 2131820653;
        Context s = context;
        if (!z) {
            str = 2131820654;
        }
        String v3 = s.getString(str);
        // Duration 0 is Toast.LENGTH_SHORT. Toast.makeText needs a thread with a Looper, so the
        // launching scope must run on one, such as the main thread.
        Toast.makeText(r, v3, 0).show();
        return Unit.INSTANCE;
    }
}
