/*
 * Stores a captured string under the virtual-IME-restore key of a MutablePreferences, exposed as a
 * two-argument suspend function. invoke copies the instance with the preferences attached and
 * writes at once.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Writes the virtual IME restore value into the edited preferences. */
public final class VirtualImeRestoreEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppSettings settings;
    /**
     * The string is written unchanged, and nothing here checks it for null or emptiness.
     */
    public final String text;
    public Object value;

    public VirtualImeRestoreEmitter(AppSettings settings, String text, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each invocation gets its own copy, so the template's value field stays null.
        VirtualImeRestoreEmitter emitter = new VirtualImeRestoreEmitter(this.settings, this.text, continuation);
        emitter.value = value;
        return emitter;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((VirtualImeRestoreEmitter) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown, so the write is skipped on that path.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.value).set(this.settings.getVirtualImeRestore(), this.text);
        return Unit.INSTANCE;
    }
}
