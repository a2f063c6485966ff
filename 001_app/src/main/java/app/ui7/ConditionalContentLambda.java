/*
 * Composable content selector driven by a settings state. Each call reads `TouchscreenSettings`
 * from `state`, runs `trueContent` when `getSwapControlButtons` is true and `falseContent`
 * otherwise, and wraps the chosen content in a replace group on the composer. The third argument
 * is read and discarded. `switchIndex` only changes which pair of group keys is used, so the same
 * class can serve several call sites.
 */
package app.ui7;

import app.core.Unit;
import app.functions.ThreeArgFunction;
import app.lambdas.CachedLambda;
import app.runtime.Composer;
import app.runtime.MutableState;

public final class ConditionalContentLambda implements ThreeArgFunction {
    public final int switchIndex;
    public final CachedLambda trueContent;
    public final CachedLambda falseContent;
    public final MutableState state;
    public ConditionalContentLambda(CachedLambda  trueContent, CachedLambda falseContent, MutableState state, int switchIndex) {
        this.switchIndex = switchIndex;
        this.trueContent = trueContent;
        this.falseContent = falseContent;
        this.state = state;
    }

    @Override
    public final Object invoke(Object animScope, Object composer, Object argCount) {
        CachedLambda lambda;
        Integer flags;
        Composer c = (Composer)composer;
        ((Number)argCount).intValue();
        // Cases 0, 1 and 2 and the default branch differ only in their group keys. Any
        // `switchIndex` other than 0 to 2 takes the default keys.
        switch(this.switchIndex) {
            case 0:
                if (((TouchscreenSettings) this.state.getValue()).getSwapControlButtons()) {
                    // Each branch opens its group with a different key. When the setting flips,
                    // the content is therefore placed in a different group rather than the one
                    // used before.
                    c.startReplaceGroup(1923064884);
                    flags = 6;
                    lambda = this.trueContent;
                } else {
                    c.startReplaceGroup(1923065718);
                    flags = 6;
                    lambda = this.falseContent;
                }

                // The chosen content runs inside the open group, and the group must be closed
                // right after it. Every path pairs one `startReplaceGroup` with one
                // `endReplaceGroup`.
                lambda.invoke(c, flags);
                c.endReplaceGroup(false);
                return Unit.INSTANCE;
            case 1: {
                if (((TouchscreenSettings) this.state.getValue()).getSwapControlButtons()) {
                    c.startReplaceGroup(-673600787);
                    flags = 6;
                    lambda = this.trueContent;
                } else {
                    c.startReplaceGroup(-673599893);
                    flags = 6;
                    lambda = this.falseContent;
                }

                lambda.invoke(c, flags);
                c.endReplaceGroup(false);
                return Unit.INSTANCE;
            } case 2: {
                if (((TouchscreenSettings) this.state.getValue()).getSwapControlButtons()) {
                    c.startReplaceGroup(943379819);
                    flags = 6;
                    lambda = this.trueContent;
                } else {
                    c.startReplaceGroup(943380653);
                    flags = 6;
                    lambda = this.falseContent;
                }

                lambda.invoke(c, flags);
                c.endReplaceGroup(false);
                return Unit.INSTANCE;
            } default:
            if (((TouchscreenSettings) this.state.getValue()).getSwapControlButtons()) {
                c.startReplaceGroup(923667044);
                flags = 6;
                lambda = this.trueContent;
            } else {
                c.startReplaceGroup(923667938);
                flags = 6;
                lambda = this.falseContent;
            }
            lambda.invoke(c, flags);
            c.endReplaceGroup(false);
            return Unit.INSTANCE;
        }
    }
}
