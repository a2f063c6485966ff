/*
 * Packs five values into a FilterParams. invoke takes two Sets, a SortField, a Boolean, a String
 * and a Continuation, copies the first five into a fresh instance and runs its body at once. The
 * body never suspends, so the FilterParams goes straight back to the caller, fields in the same
 * order as the arguments.
 */
package app.ui6;

import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function6;

public final class CombineStateCoroutine extends SuspendLambda implements Function6 {
    public Set L$0;
    public SortField L$1;
    public boolean Z$0;
    public Set L$2;
    public String L$3;

    public CombineStateCoroutine(Continuation continuation) {
        super(6, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        // A new instance per call keeps separate invocations from sharing the L$ and Z$0 fields.
        CombineStateCoroutine combineStateCoroutine = new CombineStateCoroutine((Continuation) obj6);
        combineStateCoroutine.L$0 = (Set) obj;
        combineStateCoroutine.L$1 = (SortField) obj2;
        combineStateCoroutine.Z$0 = ((Boolean) obj3).booleanValue();
        combineStateCoroutine.L$2 = (Set) obj4;
        combineStateCoroutine.L$3 = (String) obj5;
        return combineStateCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Set set = this.L$0;
        SortField sortField = this.L$1;
        boolean z10 = this.Z$0;
        Set set2 = this.L$2;
        String str = this.L$3;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // invoke passes Unit here, so this only throws when the body is entered with a failed
        // Result.
        ResultKt.throwOnFailure(obj);
        return new FilterParams(set, sortField, z10, set2, str);
    }
}
