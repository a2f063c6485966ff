/*
 * Coroutine body that asks the native bridge for the TV input list on behalf of a RemoteViewModel.
 * It raises the model's _busy flag, builds a "tvInputs" NativeCall with no arguments from
 * App.callFactory, and hands the reply to a ResultCallback tied to the same model; without a
 * factory it lowers the flag again at once.
 */
package app.ui7;

import app.bridge.NativeCall;
import app.bridge.NativeCallFactory;
import app.bridge.TvInputList;
import app.callback.ResultCallback;
import dev.talbera.atvtools.App;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CacheUiHolder extends SuspendLambda implements Function2 {
    public final RemoteViewModel this$0;

    public CacheUiHolder(RemoteViewModel remoteViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = remoteViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return new CacheUiHolder(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((CacheUiHolder) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N9.b_2.z(result);
        this.this$0._busy.setValue(Boolean.TRUE);
        NativeCallFactory callFactory = App.callFactory;
        NativeCall nativeCall;
        if (callFactory != null) {
            nativeCall = new NativeCall(callFactory.address, "tvInputs", new String[0], TvInputList.class, NativeCallFactory.converter, NativeCallFactory.scope);
        } else {
            nativeCall = null;
        }
        // With no factory no request is sent, so busy is reset here; on the enqueue path this
        // method leaves it true.
        if (nativeCall == null) {
            this.this$0._busy.setValue(Boolean.FALSE);
        } else {
            nativeCall.enqueue(new ResultCallback(this.this$0, 7));
        }
        return Unit.INSTANCE;
    }
}
