/*
 * Stores a string under the owner's keyboardLanguageKey while preferences are being edited. invoke
 * clones this object through create so that the clone holds owner, text and the
 * MutablePreferences. It runs invokeSuspend on the clone at once and returns Unit.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StringSettingEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The constructor leaves this null and create fills it, so only clones made by create perform
     * the write.
     */
    public Object preferences;
    public final String text;
    public final AppSettings owner;

    public StringSettingEmitter(AppSettings appSettings, String text, Continuation continuation) {
        super(2, continuation);
        this.owner = appSettings;
        this.text = text;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        StringSettingEmitter emitter = new StringSettingEmitter(owner, text, continuation);
        emitter.preferences = preferences;
        return emitter;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        StringSettingEmitter emitter = (StringSettingEmitter) create((MutablePreferences) prefs, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        // A failure carried in result is rethrown here; invoke passes Unit, so the following set
        // is reached.
        ResultKt.throwOnFailure(result);
        prefs.set(owner.keyboardLanguageKey, text);
        return Unit.INSTANCE;
    }
}
