/*
 * Writes a GamepadSettings object as JSON under the owner's gamepadSettingsKey. invoke passes the
 * MutablePreferences under edit to create, which returns a copy holding the same payload
 * reference, the owner and those preferences. invokeSuspend runs on the copy immediately, and
 * invoke returns Unit.
 */
package app.settings;

import app.error.GsonHelper;
import app.prefs.MutablePreferences;
import app.ui7.GamepadSettings;
import app.util.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ObjectJsonEmitter extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    /**
     * create assigns this field; on the instance built by the constructor it remains null, so the
     * write only happens on the copy.
     */
    public Object preferences;
    /**
     * The same object is shared with the copy made by create, so the JSON reflects its fields as
     * they are when invokeSuspend runs.
     */
    public final GamepadSettings payload;
    public final AppSettings owner;

    public ObjectJsonEmitter(GamepadSettings gamepadSettings, AppSettings appSettings, Continuation continuation) {
        super(2, continuation);
        this.payload = gamepadSettings;
        this.owner = appSettings;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        ObjectJsonEmitter emitter = new ObjectJsonEmitter(payload, owner, continuation);
        emitter.preferences = preferences;
        return emitter;
    }

    @Override
    public final Object invoke(MutablePreferences prefs, Continuation<? super Unit> continuation) {
        ObjectJsonEmitter emitter = (ObjectJsonEmitter) create((MutablePreferences) prefs, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        // GsonHelper turns the whole object into a single string, so the key holds all gamepad
        // settings together in one entry.
        String it = new GsonHelper().toJson(payload);
        prefs.set(owner.gamepadSettingsKey, it);
        return Unit.INSTANCE;
    }
}
