/*
 * Shows a long toast with the message given at construction, using the application context; create
 * hands the same message to each fresh instance.
 */
package adb;

import android.widget.Toast;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;


public final class ShowToastCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String message;

    public ShowToastCoroutine(String message, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.message = message;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ShowToastCoroutine(this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowToastCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        App.Companion.getClass();
        // Duration 1 is Toast.LENGTH_LONG; makeText needs a Looper thread, so the lambda has to be
        // launched on such a dispatcher, for example the main one.
        Toast.makeText(App.Companion.getAppContext(), this.message, 1).show();
        return kotlin.Unit.INSTANCE;
    }
}
