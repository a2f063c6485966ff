/*
 * Writes an int under the owner's installFlagsKey in a preferences edit. invoke clones this object
 * through create so that the clone holds owner, intValue and the MutablePreferences. It then runs
 * invokeSuspend on the clone immediately and returns Unit.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IntegerValueEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This stays null on the instance built by the constructor; create sets it, so only the clone
     * can write.
     */
    public Object preferences;
    public final int intValue;
    public final AppSettings owner;

    public IntegerValueEmitter(AppSettings appSettings, int value, Continuation continuation) {
        super(2, continuation);
        this.owner = appSettings;
        this.intValue = value;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        IntegerValueEmitter emitter = new IntegerValueEmitter(owner, intValue, continuation);
        emitter.preferences = preferences;
        return emitter;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        IntegerValueEmitter emitter = (IntegerValueEmitter) create((MutablePreferences) prefs, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        ResultKt.throwOnFailure(result);
        // The int is boxed into an Integer for set; for example 5 is stored as Integer 5, not as
        // text.
        prefs.set(owner.installFlagsKey, new Integer(intValue));
        return Unit.INSTANCE;
    }
}
