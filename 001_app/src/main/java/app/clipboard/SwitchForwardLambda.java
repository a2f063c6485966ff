/*
 * Re-invokes FontPickerComposables.IconImage from a stored two-argument function, with the icon
 * name, modifier, tint, size and selected flag captured at construction. Each variant (0, 1, 2 and
 * the default) takes the same path. It sets the low bit of the stored changed flags, runs them
 * through StateFactory.updateChangedFlags, and passes defaults unchanged. The int argument of
 * invoke is read but has no effect.
 */
package app.clipboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.StateFactory;

import ui.Modifier;

public final class SwitchForwardLambda implements Function2 {

    /**
     * Set from the constructor's last parameter, which comes after changed and defaults.
     */
    public final int variant;
    public final String iconName;
    public final Modifier modifier;
    public final long tint;
    public final float size;
    public final boolean selected;
    public final int changed;
    public final int defaults;

    /**
     * The arguments are icon name, modifier, tint, size, selected, changed flags, default flags
     * and variant, in that order.
     */
    public SwitchForwardLambda(String str, Modifier modifier, long j, float f, boolean z, int i, int i2, int i3) {
        this.variant = i3;
        this.iconName = str;
        this.modifier = modifier;
        this.tint = j;
        this.size = f;
        this.selected = z;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // ORing in 1 sets the low bit, so changed = 6 becomes 7, while a value that is
                // already odd stays the same.
                int iUpdateChangedFlags = StateFactory.updateChangedFlags(this.changed | 1);
                String value = this.iconName;
                FontPickerComposables.IconImage(value, this.modifier, this.tint, this.size, this.selected, composer, iUpdateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags2 = StateFactory.updateChangedFlags(this.changed | 1);
                String value2 = this.iconName;
                FontPickerComposables.IconImage(value2, this.modifier, this.tint, this.size, this.selected, composer2, iUpdateChangedFlags2, this.defaults);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags3 = StateFactory.updateChangedFlags(this.changed | 1);
                String value3 = this.iconName;
                FontPickerComposables.IconImage(value3, this.modifier, this.tint, this.size, this.selected, composer3, iUpdateChangedFlags3, this.defaults);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                int iUpdateChangedFlags4 = StateFactory.updateChangedFlags(this.changed | 1);
                String value4 = this.iconName;
                FontPickerComposables.IconImage(value4, this.modifier, this.tint, this.size, this.selected, composer4, iUpdateChangedFlags4, this.defaults);
                return Unit.INSTANCE;
        }
    }
}
