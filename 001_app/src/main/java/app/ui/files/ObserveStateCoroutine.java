/*
 * Registers an observer on the view model's messages together with a lifecycle owner, in one step
 * with no suspension. The observer is a CallbackObserver wrapping a MultiStateLambda built from
 * the context, the view model and the state holder. The coroutine ends right after handing both to
 * messages.d and does not wait for anything afterwards.
 */
package app.ui.files;

import android.content.Context;

import app.ui3.MultiStateLambda;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ObserveStateCoroutine extends SuspendLambda implements Function2 {
    public final Context $context;
    public final i0.b0_2 $stateHolder;
    /**
     * Passed to messages.d together with the observer.
     */
    public final androidx.lifecycle.w_2 $viewLifecycleOwner;
    public final FileBrowserViewModel viewModel;

    public ObserveStateCoroutine(FileBrowserViewModel fileBrowserViewModel, androidx.lifecycle.w_2 lifecycleOwner, Context context, i0.b0_2 mutableState, Continuation continuation) {
        super(2, continuation);
        this.viewModel = fileBrowserViewModel;
        this.$viewLifecycleOwner = lifecycleOwner;
        this.$context = context;
        // Passed through to MultiStateLambda and not read here.
        this.$stateHolder = mutableState;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new ObserveStateCoroutine(this.viewModel, this.$viewLifecycleOwner, this.$context, this.$stateHolder, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ObserveStateCoroutine coroutine = (ObserveStateCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FileBrowserViewModel viewModel = this.viewModel;
        androidx.lifecycle.F_2 messages = viewModel.messages;
        MultiStateLambda multiStateLambda = new MultiStateLambda(this.$context, viewModel, this.$stateHolder, 6);
        CallbackObserver value = new CallbackObserver(multiStateLambda);
        // Every run creates and passes a new observer, and nothing here removes an earlier one.
        messages.d(this.$viewLifecycleOwner, value);
        return Unit.INSTANCE;
    }
}
