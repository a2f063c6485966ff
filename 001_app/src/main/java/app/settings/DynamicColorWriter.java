/*
 * Sets the useDynamicColor preference to this.flag. create builds a new instance with the same key
 * holder and flag, keeping the MutablePreferences in result. invoke calls that instance's
 * invokeSuspend directly with Unit, so the value is set before invoke returns.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DynamicColorWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;

    public final AppSettings prefKeys;
    public final boolean flag;

    public DynamicColorWriter(AppSettings prefKeys, boolean flag, Continuation completion) {
        // Arity 2: the lambda takes the preferences object and a continuation.
        super(2, completion);
        this.prefKeys = prefKeys;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        DynamicColorWriter dynamicColorWriter = new DynamicColorWriter(prefKeys, flag, completion);
        dynamicColorWriter.result = obj;
        return dynamicColorWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DynamicColorWriter dynamicColorWriter = (DynamicColorWriter) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        dynamicColorWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Cast fails unless the object given to create was a MutablePreferences.
        MutablePreferences mutablePreferences = (MutablePreferences) this.result;
        // Throws only if obj is a failed Result; invoke passes Unit, so that path never throws
        // here.
        kotlin.ResultKt.throwOnFailure(obj);
        // set replaces any earlier value under the key.
        mutablePreferences.set(this.prefKeys.useDynamicColor, Boolean.valueOf(this.flag));
        return Unit.INSTANCE;
    }
}
