/*
 * Coroutine body that sets the view model's isSelectingFile and isUpgrade states to true, the same
 * pair the non-empty-lock path of RefreshStateCoroutine sets, but it leaves the pending URI
 * untouched. invoke creates a new instance through create and runs the body once, returning Unit.
 */
package app.actions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SetFlagsCoroutine extends SuspendLambda implements Function2 {
    public final InstallViewModel state;

    public SetFlagsCoroutine(InstallViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.state = viewModel;
    }

    @Override
    public final Continuation create(Object completion, Continuation continuation) {
        return new SetFlagsCoroutine(this.state, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SetFlagsCoroutine setFlags = (SetFlagsCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        setFlags.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The resumed result is handed to N9.b_2.z before either state changes.
        N9.b_2.z(result);
        InstallViewModel viewModel = this.state;
        // The states are read as fields here, whereas RefreshStateCoroutine reaches them through
        // getters.
        i0.j0_2 isSelectingFile = viewModel.isSelectingFile;
        Boolean trueValue = Boolean.TRUE;
        // Both states receive the same Boolean.TRUE, isSelectingFile first and isUpgrade second.
        isSelectingFile.setValue(trueValue);
        viewModel.isUpgrade.setValue(trueValue);
        return Unit.INSTANCE;
    }
}
