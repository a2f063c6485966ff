/*
 * Replays a stored composable call with a composer and change flags. Kind 0, set by the
 * PairingViewModel constructor, calls SetupScreensKt.ShowHelpDialog. Kind 1, set by the v0.r_2
 * constructor, calls SettingsContent.PaddedRow. Both calls receive the stored content, the two
 * floats and defaultFlags, plus changedFlags with bit 1 set and passed through i0.b_2.w.
 */
package app.ui4;

import app.network.SettingsContent;

public final class ForwardingLambda implements m9.e_2 {
    public final int kind;
    public final Object target;
    /**
     * Typed as Y8.e_2 so it can hold both an m9.a_2 and an r0.c_2; invoke casts it back according
     * to kind.
     */
    public final Y8.e_2 content;
    public final float minWidth;
    public final float minHeight;
    public final int changedFlags;
    public final int defaultFlags;

    public ForwardingLambda(PairingViewModel target, m9.a_2 content, float minWidth, float minHeight, int changedFlags, int defaultFlags) {
        this.kind = 0;
        this.target = target;
        this.content = content;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Argument order differs from the first constructor: the floats come before the content here.
     */
    public ForwardingLambda(v0.r_2 target, float minWidth, float minHeight, r0.c_2 content, int changedFlags, int defaultFlags) {
        this.kind = 1;
        this.target = target;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                ((Integer) p2).getClass();
                int helpFlags = i0.b_2.w(this.changedFlags | 1);
                float minHeight = this.minHeight;
                int defaultFlags = this.defaultFlags;
                SetupScreensKt.ShowHelpDialog((PairingViewModel) this.target, (m9.a_2) this.content, this.minWidth, minHeight, (i0.s_2) p1, helpFlags, defaultFlags);
                return Y8.z_2.a;
            default:
                ((Integer) p2).getClass();
                int rowFlags = i0.b_2.w(this.changedFlags | 1);
                r0.c_2 rowContent = (r0.c_2) this.content;
                int rowDefaultFlags = this.defaultFlags;
                SettingsContent.PaddedRow((v0.r_2) this.target, this.minWidth, this.minHeight, rowContent, (i0.s_2) p1, rowFlags, rowDefaultFlags);
                return Y8.z_2.a;
        }
    }
}
