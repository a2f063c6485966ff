/*
 * Stores the arguments of one of two composable calls so the call can be replayed later as a
 * two-argument function taking a composer and a change mask. The constructor used fixes mode. The
 * Set constructor gives 0 and routes invoke to FileComposables.SelectionMenu. The other gives 1
 * and routes to RemoteScreenKt.SwitchesSection.
 */
package app.ui.files;

import java.util.Set;

import app.ui7.RemoteScreenKt;

public final class ComposableWrapper implements m9.e_2 {
    public final int mode;
    public final Object payload;
    public final m9.a_2 primary;
    public final m9.a_2 secondary;
    public final boolean enabled;
    public final int flags;
    public final int changed;

    public ComposableWrapper(Set payload, m9.a_2 primary, m9.a_2 secondary, boolean enabled, int flags, int changed) {
        this.mode = 0;
        this.payload = payload;
        this.primary = primary;
        this.secondary = secondary;
        this.enabled = enabled;
        this.flags = flags;
        this.changed = changed;
    }

    /**
     * The parameter order differs from the Set constructor, and payload here holds an m9.c_2 that
     * invoke casts back.
     */
    public ComposableWrapper(m9.a_2 primary, int flags, boolean enabled, m9.c_2 payload, m9.a_2 secondary, int changed) {
        this.mode = 1;
        this.primary = primary;
        this.flags = flags;
        this.enabled = enabled;
        this.payload = payload;
        this.secondary = secondary;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch(this.mode) {
            case 0: {
                i0.s_2 $composer = (i0.s_2)p1;
                ((Integer)p2).getClass();
                // In mode 0, flags gets bit 0 set before i0.b_2.w, and the stored changed value is
                // passed on unchanged as the last argument.
                int changed = i0.b_2.w(this.flags | 1);
                FileComposables.SelectionMenu(((Set)this.payload), this.primary, this.secondary, this.enabled, $composer, changed, this.changed);
                return Y8.z_2.a;
            }
            default: {
                i0.s_2 $composer = (i0.s_2)p1;
                ((Integer)p2).intValue();
                // In this mode changed, not flags, gets bit 0 set, while flags reaches
                // SwitchesSection as an ordinary argument.
                int changed = i0.b_2.w(this.changed | 1);
                RemoteScreenKt.SwitchesSection(this.primary, this.flags, this.enabled, ((m9.c_2)this.payload), this.secondary, $composer, changed);
                return Y8.z_2.a;
            }
        }
    }
}
