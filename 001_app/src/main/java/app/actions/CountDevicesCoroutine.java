/*
 * Starts a service by explicit class name and reports a device count to ProgressNotifier, as a
 * coroutine body that runs to completion without suspending. The device list is captured at
 * construction and copied into each instance made by create.
 */
package app.actions;

import dev.talbera.atvtools.App;

import java.util.List;

import android.content.Intent;
import app.ui2.ProgressNotifier;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CountDevicesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List devices;

    public CountDevicesCoroutine(List list, Continuation continuation) {
        super(2, continuation);
        this.devices = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CountDevicesCoroutine(this.devices, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CountDevicesCoroutine create = (CountDevicesCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The intent carries both an action and an explicit class name in the app's own package,
        // both resolved against the application context from App.Companion.
        App.Companion.getContext().startService(new Intent("dev.talbera.atvtools.ACTION_MONITOR_INSTALL").setClassName(App.Companion.getContext(), "dev.talbera.atvtools.DeviceForegroundService"));
        // Only the list size is sent, as the eighth argument; for a list of three devices that is
        // Integer 3, alongside TRUE in the first and the last two positions.
        ProgressNotifier.INSTANCE.update(Boolean.TRUE, null, null, null, null, null, null, Integer.valueOf(this.devices.size()), null, null, Boolean.TRUE, Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
