/*
 * Renders the optional trailing action for the font-name text field, picking a form by variant.
 * Both branches show a Card only when textState holds non-blank text of at most 10 characters. The
 * card's click handler is a TextUriAction stored in the composer's remembered slot, and it is
 * rebuilt only when the callback or font changes or nothing has been stored yet. Variant 0 uses
 * TrailingIconLambda with TextUriAction variant 2; any other variant uses ActionButtonLambda with
 * TextUriAction variant 0.
 */
package app.clipboard;

import app.dispatch2.CardContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import runtime.Composer;
import runtime.FloatState;
import runtime.MutableState;
import runtime.SlotAdapter;

public final class FontNameInputLambda implements Function2 {

    public final int variant;
    public final Function1 callback;
    public final String font;
    public final MutableState textState;
    public final MutableState nameState;
    public final FloatState sizeState;

    /**
     * The arguments arrive as variant, textState, nameState, sizeState, font, callback, which
     * differs from the field order. FontTextFieldLambda passes them in this order.
     */
    public FontNameInputLambda(int i, MutableState mutableState, MutableState mutableState2, FloatState floatState, String str, Function1 function1) {
        this.variant = i;
        this.callback = function1;
        this.font = str;
        this.textState = mutableState;
        this.nameState = mutableState2;
        this.sizeState = floatState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // shouldExecute gets the low bit and whether bits 0-1 differ from 2. When it
                // returns false, only skipToGroupEnd is called.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    MutableState mutableState3 = this.textState;
                    // The action button is only offered for non-blank input of at most 10 characters.
                    if (!StringsKt.isBlank((String) mutableState3.getValue()) && ((String) mutableState3.getValue()).length() <= 10) {
                        // Each outcome opens a replace group with its own key, and the single
                        // endReplaceGroup below closes either one. This keeps the shown and hidden
                        // cases in separate groups.
                        composer.startReplaceGroup(1861592626);
                        Function1 function1 = this.callback;
                        boolean changed = composer.changed(function1);
                        String str = this.font;
                        boolean zChanged = changed | composer.changed(str);
                        Object objRememberedValue2 = composer.rememberedValue();
                        // Comparing with SlotAdapter.EMPTY catches the first pass, when the slot
                        // has no stored value yet. Text changes need no rebuild, because
                        // TextUriAction reads the state holders only when it is clicked.
                        if (zChanged || (objRememberedValue2 == SlotAdapter.EMPTY)) {
                            TextUriAction action = new TextUriAction(2, this.nameState, mutableState3, this.sizeState, str, function1);
                            composer.updateRememberedValue(action);
                            objRememberedValue2 = action;
                        }
                        CardContainer.Card((Function0) objRememberedValue2, null, false, null, null, null, FontPickerComposables.TrailingIconLambda, composer, 805306368, 510);
                    } else {
                        // This empty group keeps the structure balanced with the endReplaceGroup
                        // call that follows.
                        composer.startReplaceGroup(1861861706);
                    }
                    composer.endReplaceGroup(false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Mirrors case 0 but uses different group keys, content lambda and action variant.
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                int mask = 7 & 2;
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    MutableState mutableState5 = this.textState;
                    if (!StringsKt.isBlank((String) mutableState5.getValue()) && ((String) mutableState5.getValue()).length() <= 10) {
                        composer2.startReplaceGroup(1620761334);
                        Function1 function12 = this.callback;
                        boolean changed2 = composer2.changed(function12);
                        String str2 = this.font;
                        boolean zChanged2 = changed2 | composer2.changed(str2);
                        Object objRememberedValue3 = composer2.rememberedValue();
                        if (zChanged2 || (objRememberedValue3 == SlotAdapter.EMPTY)) {
                            TextUriAction action2 = new TextUriAction(0, this.nameState, mutableState5, this.sizeState, str2, function12);
                            composer2.updateRememberedValue(action2);
                            objRememberedValue3 = action2;
                        }
                        CardContainer.Card((Function0) objRememberedValue3, null, false, null, null, null, FontPickerComposables.ActionButtonLambda, composer2, 805306368, 510);
                    } else {
                        composer2.startReplaceGroup(1621015038);
                    }
                    composer2.endReplaceGroup(false);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
