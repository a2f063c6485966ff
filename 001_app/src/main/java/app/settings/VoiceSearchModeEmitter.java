/*
 * Stores a captured int under the voice-search-mode key of a MutablePreferences, packaged as a
 * two-argument suspend function. invoke copies the instance with the preferences attached and
 * writes without suspending.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Writes the voice search mode into the edited preferences. */
public final class VoiceSearchModeEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Any int is accepted and stored as-is, because no range or set of allowed modes is checked
     * here.
     */
    public final int count;
    public final AppSettings settings;
    public Object value;

    public VoiceSearchModeEmitter(AppSettings settings, int i, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
        this.count = i;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The template's settings and number are copied into a fresh instance for each invocation.
        VoiceSearchModeEmitter emitter = new VoiceSearchModeEmitter(this.settings, this.count, continuation);
        emitter.value = value;
        return emitter;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((VoiceSearchModeEmitter) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown first. The number is then boxed to an Integer for the
        // generic set call.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.value).set(this.settings.getVoiceSearchMode(), Boxing.boxInt(this.count));
        return Unit.INSTANCE;
    }
}
