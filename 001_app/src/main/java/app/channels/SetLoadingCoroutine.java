/*
 * Wraps PermissionViewModel.reloadChannels between two writes to loadingFlag, true before and
 * false after, in one pass with no suspension point.
 */
package app.channels;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Reloads the channels while the loading flag is raised.
 */
public final class SetLoadingCoroutine extends SuspendLambda implements Function2 {

    public final PermissionViewModel viewModel;

    public SetLoadingCoroutine(PermissionViewModel permissionViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = permissionViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetLoadingCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is made for each call and run at once; invoke returns Unit regardless
        // of what invokeSuspend yields.
        SetLoadingCoroutine setLoadingCoroutine = (SetLoadingCoroutine)create((CoroutineScope)obj, (Continuation)obj2);
        Unit unit = Unit.INSTANCE;
        setLoadingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PermissionViewModel permissionViewModel = this.viewModel;
        // The flag is raised before reloadChannels starts and lowered only after it returns on
        // this thread. So observers of loadingFlag see true for the duration of that call.
        permissionViewModel.loadingFlag.setValue(Boolean.TRUE);
        permissionViewModel.reloadChannels();
        permissionViewModel.loadingFlag.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
