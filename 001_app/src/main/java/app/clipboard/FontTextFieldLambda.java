/*
 * Supplies the body of a text field slot. Given the field state, its change callback, a modifier,
 * the Composer and change flags, it draws DensityScale.TextField with a 12-unit rounded shape,
 * with ListItemLambda in one slot. The trailing slot holds a FontNameInputLambda of variant 0.
 * That lambda receives the captured callback, font and state holders and decides whether the
 * action card appears.
 */
package app.clipboard;

import androidx.compose.foundation.layout.c_2;

import app.dispatch2.DensityScale;

import functions.FiveArgFunction;

import input.UiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lambdas.ComposableLambda;
import lambdas.ComposableLambdas;

import runtime.Composer;
import runtime.FloatState;
import runtime.MutableState;

import shape.CornerShape;
import shape.CornerShapes;

import ui.Modifier;

public final class FontTextFieldLambda implements FiveArgFunction {

    public final Function1 callback;
    public final String font;
    public final MutableState textState;
    public final MutableState nameState;
    public final FloatState sizeState;

    public FontTextFieldLambda(Function1 function1, String str, MutableState mutableState, MutableState mutableState2, FloatState floatState) {
        this.callback = function1;
        this.font = str;
        this.textState = mutableState;
        this.nameState = mutableState2;
        this.sizeState = floatState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        UiState state = (UiState) obj;
        Function1 function1 = (Function1) obj2;
        Modifier modifier = (Modifier) obj3;
        Composer composer = (Composer) obj4;
        int iIntValue = (Integer) obj5;
        // Each bit pair records whether an argument changed. When the caller left a pair at 0, the
        // composer is asked, and the pair becomes 4 or 2 for state, 32 or 16 for the callback, and
        // 256 or 128 for the modifier.
        if ((iIntValue & 6) == 0) {
            iIntValue |= composer.changed(state) ? 4 : 2;
        }
        if ((iIntValue & 48) == 0) {
            iIntValue |= composer.changedInstance(function1) ? 32 : 16;
        }
        if ((iIntValue & 384) == 0) {
            iIntValue |= composer.changed(modifier) ? 256 : 128;
        }
        // The second argument is false only when the flags read exactly 1170 under mask 1171. That
        // value includes the unchanged marks 2, 16 and 128.
        if (composer.shouldExecute(iIntValue & 1, (iIntValue & 1171) != 1170)) {
            Modifier modifierF = c_2.f(modifier, 1.0f);
            CornerShape shape = CornerShapes.rounded(12);
            ComposableLambda listItemLambda = FontPickerComposables.ListItemLambda;
            Function1 function12 = this.callback;
            String str = this.font;
            // The flags passed on keep this call's state and callback bits (masks 14 and 112) and
            // OR in fixed bits for the arguments supplied here.
            DensityScale.TextField(state, function1, modifierF, false, null, listItemLambda, null, null, ComposableLambdas.composableLambda(19092920, new FontNameInputLambda(0, this.textState, this.nameState, this.sizeState, str, function12), composer), null, null, null, null, false, 0, 0, shape, null, composer, (iIntValue & 14) | 0x30180000 | (iIntValue & 112), 0, 6290872);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
