/*
 * Coroutine body that reports the current width once. It reads the r1.f held in widthState, copies
 * its b field into a new r1.f and passes that to onWidth. create makes a fresh instance over the
 * same captured objects, and invoke runs that instance's invokeSuspend directly. The body has no
 * suspension point, so it completes in a single call.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LayoutWidthJob extends SuspendLambda implements Function2 {
    public final Function1 onWidth;
    public final i0.b0_2 widthState;

    public LayoutWidthJob(Function1 onWidth, i0.b0_2 widthState, Continuation continuation) {
        // Arity 2 matches the Function2 invoke, which takes a receiver and a continuation.
        super(2, continuation);
        this.onWidth = onWidth;
        this.widthState = widthState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LayoutWidthJob(this.onWidth, this.widthState, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LayoutWidthJob) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Runs on the incoming result before any work, ahead of the width read.
        N9.b_2.z(obj);
        // Reads widthState at the moment the job runs, not when the job was created.
        this.onWidth.invoke(new r1.f(((r1.f) this.widthState.getValue()).b));
        return Unit.INSTANCE;
    }
}
