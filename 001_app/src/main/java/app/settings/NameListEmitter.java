/*
 * Saves a set of AppFilter values as a JSON array of their constant names under the owner's
 * appToggleFiltersKey. invoke builds a copy through create that keeps the same set, the owner and
 * the preferences under edit. It then runs invokeSuspend on the copy, which maps each filter to
 * name(), serializes the resulting list with GsonHelper and stores the text. invoke returns Unit.
 */
package app.settings;

import app.collect.CollectionUtils2;
import app.error.GsonHelper;
import app.prefs.MutablePreferences;
import app.ui6.AppFilter;
import app.util.ResultUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NameListEmitter extends SuspendLambda implements Function2<MutablePreferences, Continuation<? super Unit>, Object> {
    /**
     * Only create assigns this field; the instance built by the constructor keeps null here.
     */
    public Object preferences;
    public final Set items;
    public final AppSettings owner;

    public NameListEmitter(Set set, AppSettings appSettings, Continuation continuation) {
        super(2, continuation);
        this.items = set;
        this.owner = appSettings;
    }

    @Override
    public final Continuation create(Object preferences, Continuation continuation) {
        NameListEmitter emitter = new NameListEmitter(items, owner, continuation);
        emitter.preferences = preferences;
        return emitter;
    }

    @Override
    public final Object invoke(MutablePreferences prefs, Continuation<? super Unit> continuation) {
        NameListEmitter emitter = (NameListEmitter) create((MutablePreferences) prefs, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        emitter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutablePreferences prefs = (MutablePreferences) this.preferences;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(result);
        Iterable iterable = (Iterable) items;
        // The size value only sets the starting capacity, and the list grows as names are added.
        Collection collection = new ArrayList<>(CollectionUtils2.collectionSizeOrDefault(10, iterable));
        // Store the filters by their enum names
        for (AppFilter filter : (Iterable<AppFilter>) iterable) {
            collection.add(filter.name());
        }
        // Storing names rather than the enum objects means that renaming a constant changes the
        // stored text.
        prefs.set(owner.appToggleFiltersKey, new GsonHelper().toJson(collection));
        return Unit.INSTANCE;
    }
}
