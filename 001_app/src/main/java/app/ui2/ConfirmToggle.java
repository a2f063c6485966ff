/*
 * Composable content for a toggle in two forms, chosen by the constructor used. Kind 0 delegates
 * the whole row to UiStateKt.ToggleRow, and kind 1 draws a bare Toggles.toggle with remembered
 * semantics and change handlers. In both forms, flag carries the checked state and callback the
 * change handler.
 */
package app.ui2;

import app.dispatch2.Toggles;
import app.player.MixedActionLambda;
import app.ui5.ToggleMenuAction;
import base.Unit;
import functions.Function1;
import functions.Function2;
import modifier.Modifier;
import modifier.ModifierCompanion;
import runtime.Composer;
import runtime.EmptySlot;
import runtime.SlotDefaults;
import runtime.StateFactory;
import semantics.SemanticsModifier;

public final class ConfirmToggle implements Function2 {
    public final int kind;
    public final boolean flag;
    public final Function1 callback;

    /**
     * This constructor sets kind 0, the ToggleRow form.
     */
    public ConfirmToggle(int label, Function1 toggle, boolean confirm) {
        this.kind = 0;
        this.flag = confirm;
        this.callback = toggle;
    }

    public ConfirmToggle(boolean checked, Function1 onToggle) {
        this.kind = 1;
        this.flag = checked;
        this.callback = onToggle;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) object;
                ((Integer) object2).intValue();
                // Change flags for ToggleRow are derived from the constant 433 by
                // updateChangedFlags. The incoming flags are unboxed but not used further.
                int changed = StateFactory.updateChangedFlags(433);
                UiStateKt.ToggleRow(this.flag, this.callback, composer, changed);
                return Unit.INSTANCE;
            }
        }
        Composer composer = (Composer) object;
        int n = (Integer) object2;
        if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            boolean checked = this.flag;
            // The semantics lambda is remembered and replaced only when checked changes or its
            // slot is empty, so the modifier stays the same object across recompositions with the
            // same state.
            boolean checkedChanged = composer.changed(checked);
            Object remembered = composer.rememberedValue();
            EmptySlot emptySlot = SlotDefaults.EMPTY;
            if (checkedChanged || remembered == emptySlot) {
                remembered = new ToggleMenuAction(checked, 1);
                composer.updateRememberedValue(remembered);
            }
            Modifier modifier = SemanticsModifier.semantics(modifierCompanion, false, (Function1) remembered);
            Function1 function1 = this.callback;
            // The change handler depends on both callback and checked, so a change in either
            // rebuilds it. The two rememberedValue reads occupy successive slots, so their order
            // must stay fixed.
            boolean inputsChanged = composer.changed(function1) | composer.changed(checked);
            Object remembered2 = composer.rememberedValue();
            if (inputsChanged || remembered2 == emptySlot) {
                remembered2 = new MixedActionLambda(function1, checked, 5);
                composer.updateRememberedValue(remembered2);
            }
            Toggles.toggle(checked, (Function1) remembered2, modifier, null, null, null, null, composer, 12582912);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
