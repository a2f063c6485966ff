/*
 * Writes a string under the owner's fileSortOrderKey inside a preferences edit. invoke makes a
 * copy through create that holds the owner, text and the MutablePreferences being edited. It runs
 * invokeSuspend on that copy immediately and returns Unit.
 */
package app.settings;

import app.prefs.MutablePreferences;
import app.util.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StringValueEmitter extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    /**
     * Only create sets this field; on the instance built by the constructor it stays null, which
     * is why invoke runs the copy instead.
     */
    public Object preferences;
    public final String text;
    public final AppSettings owner;

    public StringValueEmitter(AppSettings appSettings, String text, Continuation continuation) {
        super(2, continuation);
        this.owner = appSettings;
        this.text = text;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        StringValueEmitter emitter = new StringValueEmitter(owner, text, continuation);
        emitter.preferences = preferences;
        return emitter;
    }

    @Override
    public final Object invoke(MutablePreferences prefs, Continuation<? super Unit> continuation) {
        StringValueEmitter emitter = (StringValueEmitter) create((MutablePreferences) prefs, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Only a failure inside result is rethrown here; invoke passes Unit, so the write always
        // follows on that path.
        ResultUtils.throwOnFailure(result);
        // text is stored unchanged, so the value that was passed in is exactly what the key holds.
        prefs.set(owner.fileSortOrderKey, text);
        return Unit.INSTANCE;
    }
}
