/*
 * Holds the five flags and three callbacks of one ExpandCollapseRow call and replays that call
 * when the composer invokes it with a composer and an Integer.
 */
package app.ui2;

import core.Unit;
import functions.Function0;
import functions.Function2;
import runtime.Composer;
import runtime.StateFactory;

/**
 * Recomposes {@link UploadScreensKt#ExpandCollapseRow} with the captured arguments.
 */
public final class ButtonsLambda implements Function2 {
    /**
     * These are passed to ExpandCollapseRow in field order, $buttons first and $extra last, ahead
     * of the composer.
     */
    public final boolean $buttons;
    public final boolean $content;
    public final boolean $callbacks;
    public final boolean $flags;
    public final boolean $subtitle;
    public final Function0 $icon;
    public final Function0 $options;
    public final Function0 $extra;

    public ButtonsLambda(boolean buttons, boolean content, boolean callbacks, boolean flags, boolean subtitle, Function0 icon, Function0 options, Function0 extra, int changedFlags) {
        this.$buttons = buttons;
        this.$content = content;
        this.$callbacks = callbacks;
        this.$flags = flags;
        this.$subtitle = subtitle;
        this.$icon = icon;
        this.$options = options;
        this.$extra = extra;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer emitter = (Composer) composerObject;
        ((Integer) changedObject).getClass();
        // The flags handed to ExpandCollapseRow come from updateChangedFlags(1), not from the
        // incoming Integer, which is only cast; a non-Integer argument throws.
        int changed = StateFactory.updateChangedFlags(1);
        Function0 options = this.$options;
        Function0 extra = this.$extra;
        UploadScreensKt.ExpandCollapseRow(this.$buttons, this.$content, this.$callbacks, this.$flags, this.$subtitle, this.$icon, options, extra, emitter, changed);
        return Unit.INSTANCE;
    }
}
