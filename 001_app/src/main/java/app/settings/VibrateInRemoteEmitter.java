/*
 * Sets the vibrate-in-remote Boolean key of a MutablePreferences to a captured flag, packaged as a
 * two-argument suspend function. invoke clones the instance with the preferences attached and then
 * runs the write directly.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Writes the vibrate-in-remote flag into the edited preferences. */
public final class VibrateInRemoteEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final AppSettings settings;
    /**
     * Filled only on copies made by create. It stays null on the constructor-built template.
     */
    public Object value;

    public VibrateInRemoteEmitter(AppSettings settings, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The template's captured settings and flag are copied into a new instance for each
        // invocation.
        VibrateInRemoteEmitter emitter = new VibrateInRemoteEmitter(this.settings, this.enabled, continuation);
        emitter.value = value;
        return emitter;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((VibrateInRemoteEmitter) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown before the boxed flag is stored, and Unit is returned
        // without ever suspending.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.value).set(this.settings.getVibrateInRemote(), Boxing.boxBoolean(this.enabled));
        return Unit.INSTANCE;
    }
}
