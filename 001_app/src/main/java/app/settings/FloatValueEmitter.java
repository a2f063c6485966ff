/*
 * Writes a float under the owner's cursorSpeedKey inside a preferences edit. invoke gives the
 * MutablePreferences to create, which returns a copy holding owner, floatValue and those
 * preferences. invokeSuspend then runs on the copy right away, and invoke returns Unit.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FloatValueEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This is null until create assigns the preferences under edit, so invokeSuspend must only run
     * on a copy made by create.
     */
    public Object preferences;
    public final float floatValue;
    public final AppSettings owner;

    public FloatValueEmitter(AppSettings appSettings, float value, Continuation continuation) {
        super(2, continuation);
        this.owner = appSettings;
        this.floatValue = value;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        FloatValueEmitter emitter = new FloatValueEmitter(owner, floatValue, continuation);
        emitter.preferences = preferences;
        return emitter;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        FloatValueEmitter emitter = (FloatValueEmitter) create((MutablePreferences) prefs, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        ResultKt.throwOnFailure(result);
        // The primitive is boxed into a Float because set takes an object; for example 1.5f is
        // stored as Float 1.5.
        prefs.set(owner.cursorSpeedKey, new Float(floatValue));
        return Unit.INSTANCE;
    }
}
