/*
 * Coroutine body that shows a long toast with the err_max string, using the application context
 * from AppHelpers.
 */
package app.ui4;

import android.widget.Toast;

import dev.talbera.atvtools.App;
import dev.talbera.atvtools.R;

import app.service.AppHelpers;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowToastJob extends SuspendLambda implements Function2 {
    /**
     * The caller passes in the arity, but create always builds the copy with 2.
     */
    public ShowToastJob(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowToastJob(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowToastJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        App.Companion.getClass();
        // Duration 1 is Toast.LENGTH_LONG. The context is fetched twice: once for the toast and
        // once to look up the string.
        Toast.makeText(AppHelpers.getAppContext(), AppHelpers.getAppContext().getString(R.string.err_max), 1).show();
        return Unit.INSTANCE;
    }
}
