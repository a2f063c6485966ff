/*
 * Renders one of two composables for a ToolItem, chosen by the int given at construction: 0 gives
 * SettingSummary, any other value gives SettingItem.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModeDispatcher implements Function2 {
    public final ToolItem host;
    public final v0.r_2 sink;
    public final int updatedValue;

    public ModeDispatcher(ToolItem toolItem, v0.r_2 modifier, int i, int i2) {
        this.updatedValue = i2;
        this.host = toolItem;
        this.sink = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.updatedValue;
        i0.s_2 composer = (i0.s_2) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Each branch passes its own fixed number to i0.b_2.w, 1 for the summary and 49
                // for the item.
                int flags = i0.b_2.w(1);
                MainScreenKt.SettingSummary(this.host, this.sink, composer, flags);
                break;
            default:
                int flags2 = i0.b_2.w(49);
                MainScreenKt.SettingItem(this.host, this.sink, composer, flags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
