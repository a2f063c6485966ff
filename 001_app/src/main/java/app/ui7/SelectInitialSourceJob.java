/*
 * Coroutine body that picks a default source once the source list is known: when the list is
 * non-empty and nothing is selected yet, it stores the name of the first entry whose isCurrent
 * returns true in the selected-source state.
 */
package app.ui7;

import java.util.Iterator;
import java.util.List;

import app.bridge.BridgeEntry;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SelectInitialSourceJob extends SuspendLambda implements Function2 {
    public final i0.b0_2 $selectedSource$delegate;
    public final i0.b0_2 $sourceList$delegate;

    public SelectInitialSourceJob(i0.b0_2 sourceList, i0.b0_2 selectedSource, Continuation continuation) {
        super(2, continuation);
        this.$selectedSource$delegate = selectedSource;
        this.$sourceList$delegate = sourceList;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return new SelectInitialSourceJob(this.$sourceList$delegate, this.$selectedSource$delegate, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((SelectInitialSourceJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N9.b_2.z(result);
        i0.b0_2 sourceList = this.$sourceList$delegate;
        // An existing selection is never overwritten, and an empty list leaves the selection null,
        // so running the job again after a selection is made changes nothing.
        if (((List) sourceList.getValue()).isEmpty() || ((String) this.$selectedSource$delegate.getValue()) != null) {
            return Unit.INSTANCE;
        }
        Iterator it = ((List) sourceList.getValue()).iterator();
        Object next = null;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((BridgeEntry) next).isCurrent()) {
                break;
            }
        }
        // Example: entries A (not current), B (current) and C (current) select B's name; if no
        // entry is current, next ends as null and the selection stays null.
        BridgeEntry bridgeEntry = (BridgeEntry) next;
        if (bridgeEntry != null) {
            this.$selectedSource$delegate.setValue(bridgeEntry.name());
        }
        return Unit.INSTANCE;
    }
}
