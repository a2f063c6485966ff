/*
 * Sets an InstallViewModel's status text to the uploading string resource, resolved through the
 * captured Context, as a coroutine body that does not suspend. create copies the view model and
 * context into a new instance, and invoke runs that instance at once.
 */
package app.actions;

import android.content.Context;
import dev.talbera.atvtools.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SetStatusTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final InstallViewModel viewModel;

    public SetStatusTextCoroutine(InstallViewModel installViewModel, Context context, Continuation continuation) {
        super(2, continuation);
        this.viewModel = installViewModel;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetStatusTextCoroutine(this.viewModel, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unit is returned regardless of invokeSuspend's result.
        SetStatusTextCoroutine create = (SetStatusTextCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The text is resolved when this runs, so it follows the context's current resources and
        // locale.
        this.viewModel.getStatusText().setValue(this.context.getString(R.string.uploading));
        return Unit.INSTANCE;
    }
}
