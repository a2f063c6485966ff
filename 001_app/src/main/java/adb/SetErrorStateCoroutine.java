/*
 * Switches a RemoteClient's connection state to ERROR and does nothing else: no message is stored
 * in the error-message flow and no callback is invoked.
 */
package adb;

import kotlinx.coroutines.CoroutineScope;

public final class SetErrorStateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final RemoteClient owner;

    public SetErrorStateCoroutine(RemoteClient remoteClient, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = remoteClient;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new SetErrorStateCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetErrorStateCoroutine) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Setting an equal value on a MutableStateFlow emits nothing new, so running this while
        // the state is already ERROR has no visible effect.
        this.owner.connectionState.setValue(ConnectionState.ERROR);
        return kotlin.Unit.INSTANCE;
    }
}
