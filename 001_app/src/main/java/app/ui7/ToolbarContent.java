/*
 * Carries twelve values and, when invoked, forwards all of them in field order to
 * ComposeScreens.CaptureBarCompact, together with the i0.s_2 argument and a constant flags value.
 */
package app.ui7;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarContent implements Function2 {
    public final Function0 onRun;
    public final boolean enabled;
    public final Function0 onStop;
    public final boolean visible;
    public final boolean active;
    public final Function0 onAlt;
    public final int level;
    public final boolean flagD;
    public final boolean flagE2;
    public final boolean flagF2;
    /**
     * Boxed, so it may be null, and it is passed on as is.
     */
    public final Boolean labelFlag;
    public final Function0 onLabel;

    /**
     * The trailing int x is not stored.
     */
    public ToolbarContent(Function0 onRun, boolean enabled, Function0 onStop, boolean visible, boolean active, Function0 onAlt, int level, boolean flagD, boolean flagE2, boolean flagF2, Boolean labelFlag, Function0 onLabel, int x) {
        this.onRun = onRun;
        this.enabled = enabled;
        this.onStop = onStop;
        this.visible = visible;
        this.active = active;
        this.onAlt = onAlt;
        this.level = level;
        this.flagD = flagD;
        this.flagE2 = flagE2;
        this.flagF2 = flagF2;
        this.labelFlag = labelFlag;
        this.onLabel = onLabel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i0.s_2 composer = (i0.s_2) obj;
        ((Integer) obj2).getClass();
        // Built from a fixed constant, so it does not change between invocations or with the
        // fields.
        int flags = i0.b_2.w(100663297);
        Boolean label = this.labelFlag;
        Function0 labelAction = this.onLabel;
        ComposeScreens.CaptureBarCompact(this.onRun, this.enabled, this.onStop, this.visible, this.active, this.onAlt, this.level, this.flagD, this.flagE2, this.flagF2, label, labelAction, composer, flags);
        return Unit.INSTANCE;
    }
}
