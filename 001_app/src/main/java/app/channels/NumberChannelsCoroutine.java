/*
 * Reads pendingItems from the view model, casting each element to Channel2. It hands publishLists
 * a sorted list of modified copies, with EmptyList as the second argument, and finishes in one
 * pass without suspending.
 */
package app.channels;

import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.coroutines.CoroutineScope;

import app.sorting.SortComparator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Copies the pending channels, numbers them by their position and publishes them sorted.
 */
public final class NumberChannelsCoroutine extends SuspendLambda implements Function2 {

    public final PermissionViewModel viewModel;

    public NumberChannelsCoroutine(PermissionViewModel permissionViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = permissionViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NumberChannelsCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        NumberChannelsCoroutine numberChannelsCoroutine = (NumberChannelsCoroutine)create((CoroutineScope)obj, (Continuation)obj2);
        Unit unit = Unit.INSTANCE;
        numberChannelsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PermissionViewModel permissionViewModel = this.viewModel;
        Iterable iterable = (Iterable) permissionViewModel.pendingItems;
        ArrayList arrayList = new ArrayList(Z8.p_2.Q(10, iterable));
        Iterator it = iterable.iterator();
        // Positions follow iteration order before sorting. Pending items A, B and C get positions
        // 0, 1 and 2, and SortComparator(8) then decides their final order.
        int index = 0;
        while (it.hasNext()) {

            Object next = it.next();
            int nextIndex = index + 1;
            // index turns negative only after int overflow past Integer.MAX_VALUE items.
            // throwIndexOverflow then throws, so the following throw null is never reached.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Each element must be a Channel2 or the cast throws ClassCastException. enabled and
            // position are set on the object that copy() returns.
            Channel2 channel = ((Channel2)next).copy();
            channel.enabled = true;
            channel.position = index;
            arrayList.add(channel);
            index = nextIndex;
        }
        permissionViewModel.publishLists(CollectionsKt.sortedWith(arrayList, new SortComparator(8)), EmptyList.INSTANCE);
        return Unit.INSTANCE;
    }
}
