/*
 * Coroutine body that starts the upload monitor for the given context, publishes the item count
 * through ProgressNotifier with TRUE as the first argument, and writes a localized status string
 * into the view model. invoke creates a fresh instance through create and runs the body once,
 * returning Unit.
 */
package app.actions;

import android.content.Context;

import app.service.MainScreensKt;
import app.ui2.ProgressNotifier;

import dev.talbera.atvtools.DeviceForegroundService;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ServiceStatusCoroutine extends SuspendLambda implements Function2 {
    public final Context context;
    public final List items;
    public final InstallViewModel state;

    public ServiceStatusCoroutine(Context ctx, List itemList, InstallViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.context = ctx;
        this.items = itemList;
        this.state = viewModel;
    }

    @Override
    public final Continuation create(Object completion, Continuation continuation) {
        Context ctx = this.context;
        List list = this.items;
        InstallViewModel viewModel = this.state;
        return new ServiceStatusCoroutine(ctx, list, viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ServiceStatusCoroutine serviceStatus = (ServiceStatusCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        serviceStatus.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resumed result is handed to N9.b_2.z before any side effect happens.
        N9.b_2.z(result);
        MutableStateFlow floatingVisible = DeviceForegroundService.floatingVisibleFlow;
        Context ctx = this.context;
        // The monitor is started before the progress update, so both the monitor start and the
        // count precede the status text change.
        MainScreensKt.startUploadMonitor(ctx);
        
        MutableStateFlow progressFlow = ProgressNotifier.progressFlow;
        Boolean trueValue = Boolean.TRUE;
        int size = this.items.size();
        Integer sizeBoxed = new Integer(size);
        int mask = 2 << 0;
        // This update takes eleven arguments, with the boxed count ninth and 1534 last; the other
        // slots are null.
        ProgressNotifier.update(trueValue, null, null, null, null, null, null, null, sizeBoxed, null, 1534);
        
        // The text is resolved with the same context that started the monitor and stored in the
        // view model's statusText state.
        this.state.statusText.setValue(ctx.getString(2131821458));
        return Unit.INSTANCE;
    }
}
