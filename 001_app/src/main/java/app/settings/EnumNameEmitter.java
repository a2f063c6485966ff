/*
 * Saves the chosen SortField under the owner's appSortOptionKey as the constant's name. invoke
 * makes a fresh copy through create, which holds the owner, the enum value and the preferences
 * under edit. It then runs invokeSuspend on that copy immediately and returns Unit.
 */
package app.settings;

import app.prefs.MutablePreferences;
import app.ui6.SortField;
import app.util.ResultUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EnumNameEmitter extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    /**
     * create fills this field; it is null on the instance built by the constructor, so the write
     * has to happen on the copy.
     */
    public Object preferences;
    public final SortField enumValue;
    public final AppSettings owner;

    public EnumNameEmitter(AppSettings appSettings, SortField sortField, Continuation continuation) {
        super(2, continuation);
        this.owner = appSettings;
        this.enumValue = sortField;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        EnumNameEmitter emitter = new EnumNameEmitter(owner, enumValue, continuation);
        emitter.preferences = preferences;
        return emitter;
    }

    @Override
    public final Object invoke(MutablePreferences prefs, Continuation<? super Unit> continuation) {
        EnumNameEmitter emitter = (EnumNameEmitter) create((MutablePreferences) prefs, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        // name() gives the declared constant name, so renaming a SortField constant changes the
        // text written here; a null enumValue throws NullPointerException before anything is
        // written.
        prefs.set(owner.appSortOptionKey, enumValue.name());
        return Unit.INSTANCE;
    }
}
