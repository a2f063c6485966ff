/*
 * Writes a captured float under the keyboard-delay key of a MutablePreferences, exposed as a
 * two-argument suspend function. invoke makes a copy with the preferences attached and performs
 * the write without suspending.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Writes the keyboard delay into the edited preferences. */
public final class KeyboardDelayEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Any float is stored unchanged, including NaN, zero or negative values, because no range is
     * enforced here.
     */
    public final float ratio;
    public final AppSettings settings;
    public Object value;

    public KeyboardDelayEmitter(AppSettings settings, float f, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
        this.ratio = f;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        KeyboardDelayEmitter emitter = new KeyboardDelayEmitter(this.settings, this.ratio, continuation);
        emitter.value = value;
        return emitter;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((KeyboardDelayEmitter) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown before the write. The key is read from the settings field
        // keyboardDelay rather than through a getter.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.value).set(this.settings.keyboardDelay, Boxing.boxFloat(this.ratio));
        return Unit.INSTANCE;
    }
}
