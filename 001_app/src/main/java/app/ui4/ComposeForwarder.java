/*
 * Replays a stored composable call with a composer and change flags, picking the screen by kind,
 * which only the constructor sets. The first constructor sets kind 1 and routes to
 * ComposeScreens.Section. The second sets kind 0 and routes to SetupScreensKt.ConnectionScreen.
 * Fields keep the screen's arguments so that invoke can repeat the same call on each composition.
 */
package app.ui4;

import app.screens.ComposeScreens;

public final class ComposeForwarder implements m9.e_2 {
    public final int kind;
    public final int index;
    public final m9.a_2 content;
    public final boolean enabled;
    public final boolean selected;
    /**
     * target holds a C3.A_2 for kind 0 and an m9.a_2 for kind 1, and invoke casts it back
     * according to kind.
     */
    public final Object target;
    public final int flags;

    public ComposeForwarder(int index, m9.a_2 content, boolean enabled, boolean selected, m9.a_2 target, int flags) {
        this.kind = 1;
        this.index = index;
        this.content = content;
        this.enabled = enabled;
        this.selected = selected;
        this.target = target;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                ((Integer) p2).getClass();
                // Kind 0 passes the fixed i0.b_2.w(1) and its stored flags untouched, whereas kind
                // 1 ORs 1 into its stored flags before calling i0.b_2.w.
                int screenFlags = i0.b_2.w(1);
                int index = this.index;
                int flags = this.flags;
                m9.a_2 content = this.content;
                SetupScreensKt.ConnectionScreen((C3.A_2) this.target, content, this.enabled, this.selected, index, (i0.s_2) p1, screenFlags, flags);
                return Y8.z_2.a;
            default:
                ((Integer) p2).getClass();
                int sectionFlags = i0.b_2.w(this.flags | 1);
                boolean selected = this.selected;
                m9.a_2 target = (m9.a_2) this.target;
                ComposeScreens.Section(this.index, this.content, this.enabled, selected, target, (i0.s_2) p1, sectionFlags);
                return Y8.z_2.a;
        }
    }

    public ComposeForwarder(C3.A_2 target, m9.a_2 content, boolean enabled, boolean selected, int index, int changed, int flags) {
        this.kind = 0;
        this.target = target;
        this.content = content;
        this.enabled = enabled;
        this.selected = selected;
        this.index = index;
        this.flags = flags;
    }
}
