package app.server;

import hid.HidDescriptors;

import core.Unit;

import coroutines.SuspendLambda;

import functions.FoldOperation;

import context.Continuation;

import scope.CoroutineScope2;

import app.tv.util.TvUtils;

public final class HideCursor extends SuspendLambda implements FoldOperation {
    public HideCursor(Continuation continuation) {
        super(continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        HideCursor hideCursor = (HideCursor) create((CoroutineScope2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        hideCursor.invokeSuspend(unit);
        return unit;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new HideCursor(continuation);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        TvUtils.rethrowFailure(obj);
        HidDescriptors.lifecycleLock.m(false);
        return Unit.INSTANCE;
    }
}
