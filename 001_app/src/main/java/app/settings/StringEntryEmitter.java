/*
 * Writes a string under the owner's lastSeenVersionKey in a preferences edit. invoke creates a
 * copy through create that carries the owner, entryText and the MutablePreferences under edit. It
 * then runs invokeSuspend on that copy synchronously and returns Unit regardless of what
 * invokeSuspend returns.
 */
package app.settings;

import app.prefs.MutablePreferences;
import app.util.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StringEntryEmitter extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    /**
     * Null on the instance built by the constructor and set only by create, so invokeSuspend has
     * to run on the copy.
     */
    public Object preferences;
    public final String entryText;
    public final AppSettings owner;

    public StringEntryEmitter(AppSettings appSettings, String entryText, Continuation continuation) {
        super(2, continuation);
        this.owner = appSettings;
        this.entryText = entryText;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        StringEntryEmitter emitter = new StringEntryEmitter(owner, entryText, continuation);
        emitter.preferences = preferences;
        return emitter;
    }

    @Override
    public final Object invoke(MutablePreferences prefs, Continuation<? super Unit> continuation) {
        StringEntryEmitter emitter = (StringEntryEmitter) create((MutablePreferences) prefs, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke always passes Unit here, so on that path nothing is rethrown and the set below
        // runs.
        ResultUtils.throwOnFailure(result);
        // entryText is written exactly as it is, with no trimming or conversion.
        prefs.set(owner.lastSeenVersionKey, entryText);
        return Unit.INSTANCE;
    }
}
