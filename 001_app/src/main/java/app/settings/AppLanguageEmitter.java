/*
 * Stores a captured language string under the app-language key of a MutablePreferences. The code
 * is packaged as a two-argument suspend function, and invoke finishes the write without
 * suspending.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Writes the app language into the edited preferences. */
public final class AppLanguageEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppSettings settings;
    /**
     * The string is written exactly as given, and nothing here checks it for null or emptiness.
     */
    public final String text;
    public Object value;

    public AppLanguageEmitter(AppSettings settings, String text, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each call builds a fresh instance that shares the captured settings and text, so the
        // receiving instance keeps its own null value.
        AppLanguageEmitter emitter = new AppLanguageEmitter(this.settings, this.text, continuation);
        emitter.value = value;
        return emitter;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((AppLanguageEmitter) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result passed in is rethrown here, so the preference write never happens on
        // that path.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.value).set(this.settings.getAppLanguage(), this.text);
        return Unit.INSTANCE;
    }
}
