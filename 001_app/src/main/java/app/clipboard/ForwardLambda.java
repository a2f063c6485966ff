/*
 * Re-invokes FontPickerSheet from a stored two-argument function, with the dismiss and select
 * callbacks, expanded flag and flag values captured at construction. The stored changed flags get
 * their low bit set before StateFactory.updateChangedFlags, and defaults passes through unchanged.
 * The int argument of invoke is read but ignored.
 */
package app.clipboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.StateFactory;

public final class ForwardLambda implements Function2 {

    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final boolean expanded;
    public final int changed;
    public final int defaults;

    public ForwardLambda(Function0 function0, Function1 function1, boolean z, int i, int i2) {
        this.onDismiss = function0;
        this.onSelect = function1;
        this.expanded = z;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int iUpdateChangedFlags = StateFactory.updateChangedFlags(this.changed | 1);
        FontPickerComposables.FontPickerSheet(this.onDismiss, this.onSelect, this.expanded, composer, iUpdateChangedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
