/*
 * Coroutine body that shows an error message on screen, replacing a connection-refused error with
 * the no_wifi string resource. showAsNotice picks the path: true routes the text through
 * MainScreensKt.showToast, false shows a standard short Android Toast.
 */
package app.ui7;

import android.content.Context;
import android.widget.Toast;

import app.service.MainScreensKt;

import dev.talbera.atvtools.DeviceForegroundService;
import dev.talbera.atvtools.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ShowErrorToast extends SuspendLambda implements Function2 {
    public final Context $context;
    public final String $error;
    public final boolean $showAsNotice;

    /**
     * Argument order is context, continuation, error text, then the notice flag; create passes
     * them back in the same order.
     */
    public ShowErrorToast(Context context, Continuation continuation, String str, boolean z) {
        super(2, continuation);
        this.$error = str;
        this.$context = context;
        this.$showAsNotice = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowErrorToast(this.$context, continuation, this.$error, this.$showAsNotice);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ShowErrorToast) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        String error = this.$error;
        // The check is made by v9.l_2.y0 with true as its third argument; for example an error
        // text containing ECONNREFUSED is shown as the no_wifi text instead.
        if (v9.l_2.y0(error, "ECONNREFUSED", true)) {
            error = this.$context.getString(R.string.no_wifi);
        }
        if (this.$showAsNotice) {
            MutableStateFlow mutableStateFlow = DeviceForegroundService.floatingVisibleFlow;
            MainScreensKt.showToast(this.$context, error);
        } else {
            // Duration 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(this.$context, error, 0).show();
        }
        return Unit.INSTANCE;
    }
}
