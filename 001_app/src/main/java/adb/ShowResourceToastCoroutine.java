/*
 * Shows a short toast with the app's must_be_paired string resource, using the application context
 * both to look up the text and to create the toast.
 */
package adb;

import android.widget.Toast;

import dev.talbera.atvtools.App;
import dev.talbera.atvtools.R;

import kotlinx.coroutines.CoroutineScope;


public final class ShowResourceToastCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Here the arity comes from the caller, while create always rebuilds the lambda with 2.
     */
    public ShowResourceToastCoroutine(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowResourceToastCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowResourceToastCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        App.Companion.getClass();
        // Duration 0 is Toast.LENGTH_SHORT; makeText needs a thread with a Looper, so this must
        // run on a dispatcher that has one, such as the main thread.
        Toast.makeText(App.Companion.getAppContext(), App.Companion.getAppContext().getString(R.string.must_be_paired), 0).show();
        return kotlin.Unit.INSTANCE;
    }
}
