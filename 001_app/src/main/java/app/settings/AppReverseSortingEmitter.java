/*
 * Sets the reverse-sorting Boolean key of a MutablePreferences to a captured flag, wrapped as a
 * two-argument suspend function. invoke creates a new instance that holds the preferences and then
 * performs the write directly.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Writes the reverse app sorting flag into the edited preferences. */
public final class AppReverseSortingEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final AppSettings settings;
    /**
     * Holds the MutablePreferences given to create. It stays null on the instance made by the
     * constructor, which only serves as a template.
     */
    public Object value;

    public AppReverseSortingEmitter(AppSettings settings, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.settings = settings;
        this.enabled = enabled;
        int i = 6 << 2;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AppReverseSortingEmitter emitter = new AppReverseSortingEmitter(this.settings, this.enabled, continuation);
        emitter.value = value;
        return emitter;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((AppReverseSortingEmitter) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Any failure result is rethrown first. The flag is then boxed because the generic set
        // call takes an object value, and the method returns Unit without ever suspending.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.value).set(this.settings.getAppReverseSorting(), Boxing.boxBoolean(this.enabled));
        return Unit.INSTANCE;
    }
}
