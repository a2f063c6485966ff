/*
 * Serializes a list to JSON through GsonHelper and writes it under the owner's channelsConfigKey.
 * invoke makes a copy through create that holds the same list reference, the owner and the
 * MutablePreferences under edit. It runs invokeSuspend on that copy right away and returns Unit.
 */
package app.settings;

import app.error.GsonHelper;
import app.prefs.MutablePreferences;
import app.util.ResultUtils;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ListJsonEmitter extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    /**
     * Filled by create with the preferences being edited; null on the instance built by the
     * constructor.
     */
    public Object preferences;
    /**
     * create passes this same reference to the copy, so any change made to the list before
     * invokeSuspend runs is included in the JSON.
     */
    public final List items;
    public final AppSettings owner;

    public ListJsonEmitter(List list, AppSettings appSettings, Continuation continuation) {
        super(2, continuation);
        this.items = list;
        this.owner = appSettings;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        ListJsonEmitter emitter = new ListJsonEmitter(items, owner, continuation);
        emitter.preferences = preferences;
        return emitter;
    }

    @Override
    public final Object invoke(MutablePreferences prefs, Continuation<? super Unit> continuation) {
        ListJsonEmitter emitter = (ListJsonEmitter) create((MutablePreferences) prefs, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        // The whole list is converted in one call, so the stored text reflects the list's contents
        // and order at this moment.
        String json = new GsonHelper().toJson(items);
        prefs.set(owner.channelsConfigKey, json);
        return Unit.INSTANCE;
    }
}
