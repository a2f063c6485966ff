/*
 * Composable slot that forwards a UiState, a Function1 and a modifier to DensityScale.render, with
 * the captured modifier appended after the one passed in. The changed-flag bits for the three
 * arguments are filled in first, and then the call is either made or skipped.
 */
package app.actions;

import app.dispatch2.DensityScale;

public final class ThemedCallLambda implements functions.Function5 {
    public final modifiers.Modifier modifier;

    public ThemedCallLambda(modifiers.Modifier modifier) {
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        textinput.UiState uiState = (textinput.UiState) obj;
        functions.Function1 function1 = (functions.Function1) obj2;
        modifiers.Modifier modifier = (modifiers.Modifier) obj3;
        runtime.Composer composer = (runtime.Composer) obj4;
        int iIntValue = ((Integer) obj5).intValue();
        // Record which arguments changed since the last composition.
        if ((iIntValue & 6) == 0) {
            iIntValue |= composer.changed(uiState) ? 4 : 2;
        }
        // Each argument owns a two-bit slot. A slot already set by the caller is kept, and an
        // empty one is filled by comparison. For example, incoming 0 with only function1 changed
        // gives 2 | 32 | 128 = 162.
        if ((iIntValue & 48) == 0) {
            iIntValue |= composer.changedInstance(function1) ? 32 : 16;
        }
        if ((iIntValue & 384) == 0) {
            iIntValue |= composer.changed(modifier) ? 256 : 128;
        }
        if (composer.shouldExecute(iIntValue & 1, (iIntValue & 1171) != 1170)) {
            DensityScale.render(uiState, function1, modifier.then(this.modifier), false, null, InstallComposables.FooterLambda, InstallComposables.IconLambda, null, null, null, null, null, null, false, 0, 0, null, null, composer, (iIntValue & 14) | 14155776 | (iIntValue & 112), 0, 8388408);
        } else {
            composer.skipToGroupEnd();
        }
        return base.Unit.INSTANCE;
    }
}
