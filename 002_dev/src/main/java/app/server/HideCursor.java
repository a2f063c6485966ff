package app.server;

import hid.HidDescriptors;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class HideCursor extends SuspendLambda implements Function2<Object, Object, Object> {
    public HideCursor(Continuation continuation) {
        super(2, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        HideCursor hideCursor = (HideCursor) create((CoroutineScope) obj, (Continuation) obj2);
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
        ResultKt.throwOnFailure(obj);
        HidDescriptors.mouse.setMouseEnabled(false);
        return Unit.INSTANCE;
    }
}
