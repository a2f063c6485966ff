/*
 * Adapts a Function0 into a two-argument composable body: invoke receives a composer and an
 * Integer of changed flags and, by id, draws one of thirty branches with the held function as
 * content or action. Two shapes recur: branches that pass the changed bits to composer.R and call
 * only composer.U when it returns false, and branches that ignore the bits and pass a fixed
 * i0.b_2.w value to a screen function. Case 8 nests a further SceneContentLambda with id 10, so
 * one instance can lead to another.
 */
package app.actions;

import app.channels.AdComposables;
import app.screenshot.ScreenshotComposables;
import app.ui2.UploadScreensKt;
import app.ui4.SetupScreensKt;
import app.ui5.ComposeScreensKt;
import app.ui6.PackageComposables;
import app.ui7.ComposeScreens;
import app.ui7.GamepadScreen;
import app.ui7.InputDetailsScreenKt;
import app.ui7.RemoteScreenKt;

import app.dispatch2.V4_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SceneContentLambda implements Function2 {
    /**
     * Branch selector; 0 to 28 have their own cases and any other value, including a negative one,
     * takes the default, which matches case 28.
     */
    public final int id;
    public final Function0 content;

    /**
     * With this constructor the second argument becomes the id.
     */
    public SceneContentLambda(Function0 sceneContent, int sceneId) {
        this.id = sceneId;
        this.content = sceneContent;
    }

    /**
     * This constructor ignores sceneId and uses altId as the id, so callers must put the branch
     * number last.
     */
    public SceneContentLambda(Function0 sceneContent, int sceneId, int altId) {
        this.id = altId;
        this.content = sceneContent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.id) {
            case 0: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                // Bit 0 of changed is passed on, and (changed & 3) != 2 is false only when the low
                // two bits are binary 10: changed = 2 gives false and 3 gives true. When R returns
                // false only U is called.
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r0.c_2 toggleLabelLambda = InstallComposables.ToggleLabelLambda;
                    // 805306368 and 510 are passed as the last two arguments; cases 1, 20, 21 and
                    // 24 pass the same pair to e0.v_2.B.
                    e0.v_2.b(this.content, null, false, null, null, null, null, null, null, toggleLabelLambda, composer, 805306368, 510);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r0.c_2 errorLambda = InstallComposables.ErrorLambda;
                    e0.v_2.B(this.content, null, false, null, null, null, errorLambda, composer, 805306368, 510);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(7);
                ScreenshotComposables.Screenshot(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 3: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r0.c_2 uploadButtonContent = UploadScreensKt.uploadButtonContent;
                    // Case 3 passes 1572864 and 62 to e0.v_2.i, a different pair from the B and b
                    // calls.
                    e0.v_2.i(this.content, null, false, null, null, uploadButtonContent, composer, 1572864, 62);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                // Cases 4 to 7, 12 to 15, 17 and 19 use w(1); cases 2, 11, 16, 18, 22 and 23 use
                // w(7).
                int flags = i0.b_2.w(1);
                AdComposables.AdPermissionPrompt(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 5: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(1);
                AdComposables.AdFooterPrompt(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 6: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(1);
                AdComposables.AdRetryPrompt(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 7: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(1);
                app.ui3.ComposeScreens.ShowRatingRow(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 8: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    v0.o_2 base = v0.o_2.b;
                    // The same 16 feeds both the padding call on the base and J.f.b.
                    float paddingDp = 16;
                    // c_2.v receives the padded value followed by 0.0f, 450 and 1.
                    v0.r_2 modifier = androidx.compose.foundation.layout.c_2.v(androidx.compose.foundation.layout.a_2.o(base, paddingDp), 0.0f, 450, 1);
                    J.e_2 shape = J.f.b(paddingDp);
                    // The colors key is read from the composer twice, taking field p for one color
                    // argument and q for the next.
                    i0.a1_2 colorsKey = e0.q0_2.a;
                    // The content is wrapped in a new SceneContentLambda with id 10 through the
                    // two-argument constructor, so once its own changed check passes it renders
                    // ShowRatingRow with flags 0; the wrapper goes to r0.h_2.d with -1627782600.
                    V4_2.a(modifier, shape, ((e0.p0_2) composer.j(colorsKey)).p, ((e0.p0_2) composer.j(colorsKey)).q, 6, 0.0f, null, r0.h_2.d(-1627782600, new SceneContentLambda(this.content, 10), composer), composer, 12607494, 96);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Cases 9 and 10 are identical and pass 0 as flags directly, unlike case 7,
                    // which passes w(1) and skips the changed check.
                    app.ui3.ComposeScreens.ShowRatingRow(this.content, composer, 0);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    app.ui3.ComposeScreens.ShowRatingRow(this.content, composer, 0);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(7);
                SetupScreensKt.SetupActionScreen(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 12: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(1);
                ComposeScreensKt.ActionEntry(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 13: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(1);
                ComposeScreensKt.ActionCard(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 14: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(1);
                ComposeScreensKt.ActionButton(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 15: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(1);
                ComposeScreensKt.ActionPanel(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 16: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(7);
                ComposeScreensKt.ActionDialog(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 17: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(1);
                ComposeScreensKt.ActionRow(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 18: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(7);
                ComposeScreensKt.ActionSheet(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 19: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(1);
                ComposeScreensKt.ActionItem(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 20: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r0.c_2 cached = PackageComposables.PackageButtonContent;
                    // Cases 20 and 21 differ only in which PackageComposables content is passed.
                    e0.v_2.B(this.content, null, false, null, null, null, cached, composer, 805306368, 510);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    r0.c_2 cached = PackageComposables.PackageActionContent;
                    e0.v_2.B(this.content, null, false, null, null, null, cached, composer, 805306368, 510);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(7);
                GamepadScreen.drawControllerScreen(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 23: {
                i0.s_2 composer = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                int flags = i0.b_2.w(7);
                RemoteScreenKt.Header(this.content, composer, flags);
                return Unit.INSTANCE;
            }
            case 24: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Same call shape as cases 1, 20 and 21, with the input-details content in the
                    // same argument slot.
                    r0.c_2 cached = InputDetailsScreenKt.inputButtonContent;
                    e0.v_2.B(this.content, null, false, null, null, null, cached, composer, 805306368, 510);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 25: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Cases 25 and 26 differ only in the final boolean, true here and false in 26;
                    // both pass 48 first and the composer before the content.
                    ComposeScreens.DpadControls(48, composer, this.content, true);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    ComposeScreens.DpadControls(48, composer, this.content, false);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 27: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Case 27 passes flags 0 straight to DirectionPad once the changed check
                    // passes.
                    ComposeScreens.DirectionPad(this.content, composer, 0);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 28: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // Case 28 and the default are identical, so id 28, larger ids and negative ids
                    // all render DpadControlsPreview.
                    ComposeScreens.DpadControlsPreview(this.content, composer, 0);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            default: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    ComposeScreens.DpadControlsPreview(this.content, composer, 0);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
