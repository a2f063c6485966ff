/*
 * Holds the modifier, two floats and two ints of one IconBadge call and replays that call when
 * invoked with a composer.
 */
package app.ui2;

import modifier.Modifier;

import core.Unit;
import functions.Function2;
import runtime.Composer;
import runtime.StateFactory;

/**
 * Recomposes {@link UploadScreensKt#IconBadge} with the captured arguments.
 */
public final class IconLambda implements Function2 {
    /**
     * The Modifier goes first to IconBadge, followed by $callbacks and then $content.
     */
    public final Modifier $flags;
    public final float $callbacks;
    public final float $content;
    public final int $buttons;
    public final int $extra;

    public IconLambda(Modifier modifier, float callbacks, float content, int buttons, int extra) {
        this.$flags = modifier;
        this.$callbacks = callbacks;
        this.$content = content;
        this.$buttons = buttons;
        this.$extra = extra;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer $composer = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // The low bit is forced on before updateChangedFlags, e.g. $buttons 6 becomes 7; $extra is
        // passed unchanged as the last argument.
        int changed = StateFactory.updateChangedFlags(this.$buttons | 1);
        UploadScreensKt.IconBadge(this.$flags, this.$callbacks, this.$content, $composer, changed, this.$extra);
        return Unit.INSTANCE;
    }
}
