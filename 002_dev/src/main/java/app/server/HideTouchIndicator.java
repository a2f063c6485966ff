package app.server;

import hid.HidDescriptors;

import hid.HidDeviceThread;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import android.os.Handler;
import android.os.SystemClock;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

public final class HideTouchIndicator extends SuspendLambda implements Function2<Object, Object, Object> {
    public HideTouchIndicator(Continuation continuation) {
        super(2, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        HideTouchIndicator hideTouchIndicator = (HideTouchIndicator) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        hideTouchIndicator.invokeSuspend(unit);
        return unit;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new HideTouchIndicator(continuation);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        HidDeviceThread hidDeviceThread = HidDescriptors.device;
        if (hidDeviceThread != null) {
            Handler handler = hidDeviceThread.handler;
            handler.sendMessageAtTime(handler.obtainMessage(3), Math.max(SystemClock.uptimeMillis(), hidDeviceThread.sendTimeBase) + 1);
        }
        HidDescriptors.device = null;
        return Unit.INSTANCE;
    }
}
