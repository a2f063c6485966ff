/*
 * Two-argument callback that passes its six stored values unchanged to
 * MainScreensKt.showWidgetSettings, together with the composer argument.
 */
package app.service;

import java.util.ArrayList;

public final class ListSection implements m9.e_2 {
    public final ArrayList items;
    public final m9.a_2 onClick;
    public final boolean selectable;
    public final boolean multi;
    public final m9.j onChange;
    public final int count;

    public ListSection(ArrayList items, m9.a_2 onClick, boolean selectable, boolean multi, m9.j onChange, int count, int flags) {
        this.items = items;
        this.onClick = onClick;
        this.selectable = selectable;
        this.multi = multi;
        this.onChange = onChange;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        i0.s_2 composer = (i0.s_2) composerArg;
        ((Integer) changedArg).getClass();
        // The last argument is i0.b_2.w(1) whatever changedArg holds, and the constructor's flags
        // value does not reach this call.
        MainScreensKt.showWidgetSettings(this.items, this.onClick, this.selectable, this.multi, this.onChange, this.count, composer, i0.b_2.w(1));
        return Y8.z_2.a;
    }
}
