/*
 * Coroutine body that shows an error message to the user. If the message contains ECONNREFUSED, it
 * is replaced by a string resource from the context. The text is then shown through
 * `MainScreensKt.showToast` or the platform `Toast`, depending on `useForegroundNotification`.
 */
package app.ui7;

import android.content.Context;
import android.widget.Toast;

import app.continuation.Continuation;
import app.core.Unit;
import app.coroutines.SuspendLambda;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.results.ResultUtils;
import app.service.MainScreensKt;
import app.text.StringUtils;

import dev.talbera.atvtools.DeviceForegroundService;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/** Error display */
public final class ShowErrorMessageLambda extends SuspendLambda implements Function2 {
    public final Context context;
    public final String message;
    public final boolean useForegroundNotification;

    public ShowErrorMessageLambda(Context context, Continuation completion, String message, boolean useForegroundNotification) {
        super(2, completion);
        this.message = message;
        this.context = context;
        this.useForegroundNotification = useForegroundNotification;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowErrorMessageLambda(this.context, completion, this.message, this.useForegroundNotification);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowErrorMessageLambda)this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object action) {
        CoroutineSingletons suspendSignal = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.checkFailure(action);
        String displayMessage = this.message;
        // The check passes true as the third argument to `StringUtils.contains`. Only the
        // refused-connection text is substituted, and other messages are shown exactly as given.
        if(StringUtils.contains(displayMessage, "ECONNREFUSED", true))
            displayMessage = this.context.getString(2131821043);

        // When `useForegroundNotification` is set, display goes through `MainScreensKt.showToast`,
        // which takes the same context and text. Otherwise a platform `Toast` is created and shown
        // directly.
        if(this.useForegroundNotification)
        {
            MutableStateFlow stateFlow = DeviceForegroundService.stateFlow;
            MainScreensKt.showToast(this.context, displayMessage);
        }
        else
            Toast.makeText(this.context, displayMessage, 0).show();
        return Unit.INSTANCE;
    }
}
