/*
 * Stores an int as text under the owner's devicesCategoryKey. invoke builds a copy through create
 * that carries the owner, intValue and the MutablePreferences under edit. It runs invokeSuspend on
 * that copy synchronously and returns Unit.
 */
package app.settings;

import app.prefs.MutablePreferences;
import app.util.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IntStringEmitter extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    /**
     * Assigned only by create, and null on the instance built by the constructor, which is why
     * invoke runs the write on the copy.
     */
    public Object preferences;
    public final int intValue;
    public final AppSettings owner;

    public IntStringEmitter(AppSettings appSettings, int value, Continuation continuation) {
        super(2, continuation);
        this.owner = appSettings;
        this.intValue = value;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        IntStringEmitter emitter = new IntStringEmitter(owner, intValue, continuation);
        emitter.preferences = preferences;
        return emitter;
    }

    @Override
    public final Object invoke(MutablePreferences prefs, Continuation<? super Unit> continuation) {
        IntStringEmitter emitter = (IntStringEmitter) create((MutablePreferences) prefs, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        // The value is written as a decimal string rather than as a number, so 3 becomes "3" and
        // -1 becomes "-1"; anything that reads this key gets a String back.
        prefs.set(owner.devicesCategoryKey, String.valueOf(intValue));
        return Unit.INSTANCE;
    }
}
