/*
 * Coroutine body that posts an AppLaunchTask onto the main thread's Looper. The task is built with
 * variant 0 from the view model's application context and the captured port details.
 */
package app.ui4;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import app.service.AppLaunchTask;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PostOnMainJob extends SuspendLambda implements Function2 {
    public final PairingViewModel this$0;
    /**
     * Captured at launch and copied into each instance made by create.
     */
    public final String $portDetails;

    public PostOnMainJob(PairingViewModel pairingViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.this$0 = pairingViewModel;
        this.$portDetails = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PostOnMainJob(this.this$0, this.$portDetails, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PostOnMainJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Application appContext = this.this$0.getContext();
        V9.a_2.a.getClass();
        // Posting means the task runs later on the main thread, whatever thread this coroutine
        // uses; invokeSuspend returns without waiting for it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new AppLaunchTask(appContext, this.$portDetails, 0));
        return Unit.INSTANCE;
    }
}
