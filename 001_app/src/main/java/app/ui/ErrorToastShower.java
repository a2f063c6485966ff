package app.ui;

import android.content.Context;
import android.widget.Toast;

import kotlinx.coroutines.CoroutineScope;

/**
 * Starts the owner's monitor. An Exception is logged and shown to the user instead of propagating.
 */
public final class ErrorToastShower extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final AdbViewModel owner;
    public final Context context;

    public ErrorToastShower(AdbViewModel owner, Context context, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ErrorToastShower(owner, context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ErrorToastShower toastShower = (ErrorToastShower) create((CoroutineScope) obj, (kotlin.coroutines.Continuation)obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        toastShower.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            owner.startMonitor();
        } catch (Exception e) {
            V9.a_2.a.getClass();
            R6.b_2.n();
            Context context1 = context;
            // The string and toast use context, not owner. A duration of 1 is Toast.LENGTH_LONG.
            Toast.makeText(context1, context1.getString(R.string.begin_error), 1).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
