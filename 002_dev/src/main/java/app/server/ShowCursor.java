package app.server;

import hid.HidDescriptors;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

public final class ShowCursor extends SuspendLambda implements Function2<Object, Object, Object> {
    public ShowCursor(Continuation continuation) {
        super(2, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        ShowCursor showCursor = (ShowCursor) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showCursor.invokeSuspend(unit);
        return unit;
    }

    @Override 
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowCursor(continuation);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        HidDescriptors.mouse.setMouseEnabled(true);
        return Unit.INSTANCE;
    }
}
