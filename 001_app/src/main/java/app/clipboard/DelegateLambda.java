/*
 * Adapts FontPickerComposables.ColorSwatchRow to a two-argument composable function. The
 * constructor captures both colors and both callbacks, and each invoke passes them on with the
 * supplied Composer. The constructor's final int parameter is not stored.
 */
package app.clipboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import runtime.Composer;
import runtime.StateFactory;

public final class DelegateLambda implements Function2 {

    public final long color;
    public final long selectedColor;
    public final Function0 onClick;
    public final Function1 onSelect;

    public DelegateLambda(long j, long j2, Function0 function0, Function1 function1, int i) {
        this.color = j;
        this.selectedColor = j2;
        this.onClick = function0;
        this.onSelect = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flags come from a constant rather than from the second argument, so every call
        // passes the same value.
        int iUpdateChangedFlags = StateFactory.updateChangedFlags(3505);
        long j = this.selectedColor;
        long value = this.color;
        Function0 function0 = this.onClick;
        FontPickerComposables.ColorSwatchRow(value, j, function0, this.onSelect, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
