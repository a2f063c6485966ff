/*
 * Sets the useNewRecorder preference to this.flag. create makes a fresh instance with the same key
 * holder and flag and stores the MutablePreferences in result. invoke runs that instance's
 * invokeSuspend immediately, so the change is made within the invoke call and nothing suspends.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NewRecorderWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;

    public final AppSettings prefKeys;
    public final boolean flag;

    public NewRecorderWriter(AppSettings prefKeys, boolean flag, Continuation completion) {
        // Arity 2: the lambda takes the preferences object and a continuation.
        super(2, completion);
        this.prefKeys = prefKeys;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        NewRecorderWriter newRecorderWriter = new NewRecorderWriter(prefKeys, flag, completion);
        // invokeSuspend reads the preferences back from here, so result must be set before it
        // runs.
        newRecorderWriter.result = obj;
        return newRecorderWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The value invokeSuspend returns is discarded. invoke always answers with Unit.INSTANCE.
        NewRecorderWriter newRecorderWriter = (NewRecorderWriter) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        newRecorderWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutablePreferences mutablePreferences = (MutablePreferences) this.result;
        // Throws only when obj is a failed Result; Unit from invoke passes through.
        kotlin.ResultKt.throwOnFailure(obj);
        // set overwrites any earlier value stored under useNewRecorder.
        mutablePreferences.set(this.prefKeys.useNewRecorder, Boolean.valueOf(this.flag));
        return Unit.INSTANCE;
    }
}
