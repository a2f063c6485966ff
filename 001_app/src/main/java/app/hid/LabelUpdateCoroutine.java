/*
 * Coroutine body that formats the color from a shared state holder as a hex string, stores it in a
 * label state and then clears a boolean flag. $collectionStates chooses ARGB or RGB formatting.
 * invoke creates a fresh copy through create and runs its body directly, so the work is
 * synchronous and nothing suspends.
 */
package app.hid;

import graphics.ColorValue;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import runtime.MutableState;

import runtime.MutableStateHolder;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

public final class LabelUpdateCoroutine extends SuspendLambda implements Function2 {
    /**
     * Source of the color. It is read through AppUtils.colorValue each time the body runs, not at
     * construction.
     */
    public final MutableStateHolder<ColorValue> $context;
    public final boolean $collectionStates;
    public final MutableState<String> $categories;
    public final MutableState<Boolean> $stringState;

    public LabelUpdateCoroutine(boolean collectionStates, MutableStateHolder<ColorValue> compositionLocal, MutableState label, MutableState<Boolean> stringState, Continuation continuation) {
        super(2, continuation);
        this.$collectionStates = collectionStates;
        this.$context = compositionLocal;
        this.$categories = label;
        this.$stringState = stringState;
    }


    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        String label = this.$collectionStates ?
                AppUtils.toHexArgb(AppUtils.colorValue(this.$context)) : AppUtils.toHexRgb(AppUtils.colorValue(this.$context));
        this.$categories.setValue(label);
        // Because the label is written first, a reader that sees this flag false finds the new
        // label already set.
        this.$stringState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }


    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Passes on all four captured values, so the copy works on the same states; only the
        // continuation differs.
        return new LabelUpdateCoroutine(this.$collectionStates, this.$context, this.$categories, this.$stringState, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object coroutineScope, Object continuation) {
        LabelUpdateCoroutine coroutine = (LabelUpdateCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
