/*
 * Stores a captured string under the virtual-IME-write key of a MutablePreferences, exposed as a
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

/** Writes the virtual IME write value into the edited preferences. */
public final class VirtualImeWriteEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppSettings settings;
    /**
     * The string is written unchanged, and nothing here checks it for null or emptiness.
     */
    public final String text;
    public Object value;

    public VirtualImeWriteEmitter(AppSettings settings, String text, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
        this.text = text;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each invocation gets its own copy, so the template's value field stays null.
        VirtualImeWriteEmitter emitter = new VirtualImeWriteEmitter(this.settings, this.text, continuation);
        emitter.value = value;
        return emitter;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((VirtualImeWriteEmitter) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown, so the write is skipped on that path.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.value).set(this.settings.getVirtualImeWrite(), this.text);
        return Unit.INSTANCE;
    }
}
