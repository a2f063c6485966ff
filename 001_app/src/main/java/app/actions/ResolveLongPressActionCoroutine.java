/*
 * Picks, once, which long-press action to offer, reading a settings map held in settingsState and
 * writing the result to actionState. handledState is the one-shot guard. It is set to true the
 * first time the map is present while the guard is still false, and later runs then leave
 * actionState alone. The body runs synchronously inside invoke and never suspends.
 */
package app.actions;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

public final class ResolveLongPressActionCoroutine extends continuations.SuspendLambda implements functions.Function2 {
    public final runtime.MutableState actionState;
    public final runtime.MutableState handledState;
    public final runtime.MutableState settingsState;

    /**
     * The parameters arrive as settings, handled, action, and create passes them back in that same
     * order.
     */
    public ResolveLongPressActionCoroutine(runtime.MutableState mutableState, runtime.MutableState mutableState2, runtime.MutableState mutableState3, coroutinecore.Continuation continuation) {
        super(2, continuation);
        this.settingsState = mutableState;
        this.handledState = mutableState2;
        this.actionState = mutableState3;
    }

    @Override
    public final coroutinecore.Continuation create(Object obj, coroutinecore.Continuation continuation) {
        runtime.MutableState mutableState = this.actionState;
        return new ResolveLongPressActionCoroutine(this.settingsState, this.handledState, mutableState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResolveLongPressActionCoroutine) create((CoroutineScope) obj, (coroutinecore.Continuation) obj2)).invokeSuspend(base.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        results.ResultUtils.throwOnFailure(obj);
        reflection.Property[] properties = MainScreenKt.delegatedProperties;
        Map map = (Map) this.settingsState.getValue();
        base.Unit unit = base.Unit.INSTANCE;
        // While the map is still null nothing changes, so handledState stays false and a later run
        // can still resolve the action.
        if (map != null) {
            runtime.MutableState mutableState = this.handledState;
            if (!((Boolean) mutableState.getValue()).booleanValue()) {
                mutableState.setValue(Boolean.TRUE);
                // A missing or null entry counts as false, and a non-Boolean value fails the cast.
                // For example, a map holding only install_long_press=true yields "upload", while
                // both flags true yields null.
                Boolean bool = (Boolean) map.get("install_long_press");
                boolean zBooleanValue = bool != null ? bool.booleanValue() : false;
                Boolean bool2 = (Boolean) map.get("upload_long_press");
                boolean zBooleanValue2 = bool2 != null ? bool2.booleanValue() : false;
                // First action whose long-press flag is not yet set, or none.
                String str = !zBooleanValue ? "install" : !zBooleanValue2 ? "upload" : null;
                runtime.MutableState mutableState2 = this.actionState;
                mutableState2.setValue(str);
            }
        }
        return unit;
    }
}
