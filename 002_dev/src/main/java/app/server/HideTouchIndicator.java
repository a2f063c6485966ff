package app.server;

import hid.HidDescriptors;

import hid.HidDeviceThread;

import core.Unit;

import coroutines.SuspendLambda;

import functions.FoldOperation;

import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.g;

import scope.CoroutineScope2;

import context.Continuation;

import app.tv.util.TvUtils;

public final class HideTouchIndicator extends SuspendLambda implements FoldOperation {
    public HideTouchIndicator(Continuation continuation) {
        super(continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        HideTouchIndicator hideTouchIndicator = (HideTouchIndicator) create((CoroutineScope2) obj, (Continuation) obj2);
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
        TvUtils.rethrowFailure(obj);
        g lifecycleLock = HidDescriptors.lifecycleLock;
        HidDeviceThread hidDeviceThread = HidDescriptors.device;
        if (hidDeviceThread != null) {
            Handler handler = hidDeviceThread.handler;
            handler.sendMessageAtTime(handler.obtainMessage(3), Math.max(SystemClock.uptimeMillis(), hidDeviceThread.sendTimeBase) + 1);
        }
        HidDescriptors.device = null;
        return Unit.INSTANCE;
    }
}
