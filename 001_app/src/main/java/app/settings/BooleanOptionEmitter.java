/*
 * Stores a boolean under the owner's keepServerAliveKey while preferences are being edited. invoke
 * hands the MutablePreferences to create, which makes a new instance holding owner, flag and those
 * preferences. It then runs invokeSuspend on that copy straight away and returns Unit whatever
 * invokeSuspend returns.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BooleanOptionEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This field is null on a constructor-built instance and filled only by create, which is why
     * invoke never runs invokeSuspend on this object itself.
     */
    public Object preferences;
    public final boolean flag;
    public final AppSettings owner;

    public BooleanOptionEmitter(AppSettings appSettings, boolean flag, Continuation continuation) {
        super(2, continuation);
        this.owner = appSettings;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        BooleanOptionEmitter emitter = new BooleanOptionEmitter(owner, flag, continuation);
        emitter.preferences = preferences;
        return emitter;
    }

    @Override
    public final Object invoke(Object prefs, Object continuation) {
        BooleanOptionEmitter emitter = (BooleanOptionEmitter) create((MutablePreferences) prefs, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        // The result is always Unit when it comes from invoke, so this check never stops the write
        // on that path.
        ResultKt.throwOnFailure(result);
        prefs.set(owner.keepServerAliveKey, flag);
        return Unit.INSTANCE;
    }
}
