/*
 * Sets the useMouse preference to this.flag. create builds a new instance with the same key holder
 * and flag and keeps the MutablePreferences in result. invoke runs that instance's invokeSuspend
 * directly with Unit, so the preference is set before invoke returns.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MouseWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;

    public final AppSettings prefKeys;
    public final boolean flag;

    public MouseWriter(AppSettings prefKeys, boolean flag, Continuation completion) {
        // Arity 2: the lambda takes the preferences object and a continuation.
        super(2, completion);
        this.prefKeys = prefKeys;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        MouseWriter mouseWriter = new MouseWriter(prefKeys, flag, completion);
        mouseWriter.result = obj;
        return mouseWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // ClassCastException if the first argument is not a MutablePreferences.
        MouseWriter mouseWriter = (MouseWriter) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        mouseWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutablePreferences mutablePreferences = (MutablePreferences) this.result;
        // Throws only for a failed Result; invoke passes Unit, so this does not throw on that
        // path.
        kotlin.ResultKt.throwOnFailure(obj);
        // set replaces whatever was stored under useMouse.
        mutablePreferences.set(this.prefKeys.useMouse, Boolean.valueOf(this.flag));
        return Unit.INSTANCE;
    }
}
