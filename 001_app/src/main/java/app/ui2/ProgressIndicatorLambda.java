/*
 * One composable body whose label chooses the output. Labels 0, 1 and 2 are selection checks: each
 * compares value with its own target (1, 2 and 0 in that order) and draws the selected icon only
 * on a match. Any other label treats value as a string resource id and shows that text. Every
 * branch runs only when shouldExecute allows it and otherwise skips to the group end.
 */
package app.ui2;

import app.dispatch2.AppIcon;
import app.dispatch2.Text;

import resources.StringResources;
import results.ResultUtils;

import runtime.Composer;

import modifier.ModifierCompanion;

import functions.Function2;
import core.Unit;

/**
 * Labels 0 to 2 show an icon when {@code value} is 1, 2 or 0; any other label shows the string resource {@code value}.
 */
public final class ProgressIndicatorLambda implements Function2 {
    /**
     * Picks the branch; 0, 1 and 2 have their own cases and all other values share the text case.
     */
    public final int label;
    /**
     * A choice index compared against 1, 2 or 0 in the icon cases, a string resource id in the
     * text case.
     */
    public final int value;

    public ProgressIndicatorLambda(int value, int label) {
        this.label = label;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (label) {
            case 0:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    // changed = 2 gives low bit 0 and a false second argument; changed = 3 gives
                    // low bit 1 and true.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        if (value == 1) {
                            // The matching and non-matching paths open replace groups under
                            // different keys and both close with endReplaceGroup, so the composer
                            // keeps the icon and the empty state as separate groups.
                            composer.startReplaceGroup(1569148519);
                            AppIcon.Icon(ResultUtils.selectedIcon(), null,
                                    androidx.compose.foundation.layout.c_2.p(ModifierCompanion.INSTANCE, 18), 0L, composer,
                                    432, 8);
                        } else {
                            composer.startReplaceGroup(1399014768);
                        }
                        composer.endReplaceGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Same shape as label 0 with 2 as the match, e.g. value 2 draws the icon
                        // and value 0 draws nothing.
                        if (value == 2) {
                            composer.startReplaceGroup(-420717730);
                            AppIcon.Icon(ResultUtils.selectedIcon(), null,
                                    androidx.compose.foundation.layout.c_2.p(ModifierCompanion.INSTANCE, 18), 0L, composer,
                                    432, 8);
                        } else {
                            composer.startReplaceGroup(-157296807);
                        }
                        composer.endReplaceGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // Here 0 is the match, so value 0 draws the icon and 1 or 2 draws nothing.
                        if (value == 0) {
                            composer.startReplaceGroup(-862200609);
                            AppIcon.Icon(ResultUtils.selectedIcon(), null,
                                    androidx.compose.foundation.layout.c_2.p(ModifierCompanion.INSTANCE, 18), 0L, composer,
                                    432, 8);
                        } else {
                            composer.startReplaceGroup(-958364168);
                        }
                        composer.endReplaceGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerObject;
                    int changed = (Integer) changedObject;
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // value is resolved as a string resource id through the composer before
                        // Text is called.
                        Text.Text(StringResources.stringResource(value, composer), null, 0L, 0L, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
