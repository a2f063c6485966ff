/*
 * Defers a call to one of two rendering methods of an ItemRenderer, keeping its four arguments
 * until a composer is supplied. Kind 0 selects renderItem, and any other value selects
 * renderAlternateItem. Both receive the same arguments, plus changedFlags with bit 0x1 forced on
 * through i0.b_2.w.
 */
package app.settings.compose;

public final class DelegatingLambda implements m9.e_2
{
    public final int changedFlags;
    public final ItemRenderer owner;
    public final Object value1;
    public final Object value2;
    public final m9.c_2 callback;
    public final m9.a_2 onClick;
    public final int kind;

    public DelegatingLambda(final ItemRenderer owner, final Object value1, final Object value2, final m9.c_2 callback, final m9.a_2 onClick, final int changedFlags, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value1 = value1;
        this.value2 = value2;
        this.callback = callback;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        // Any nonzero kind takes the alternate path, not only 1.
        if (this.kind != 0) {
            final i0.s_2 composer = (i0.s_2)composerArg;
            ((Integer)changedArg).intValue();
            // For example, changedFlags 0x30 is sent as i0.b_2.w(0x31). The incoming changedArg
            // only gets unboxed.
            final int updatedFlags = i0.b_2.w(this.changedFlags | 0x1);
            this.owner.renderAlternateItem(this.value1, this.value2, this.callback, this.onClick, composer, updatedFlags);
            return Y8.z_2.a;
        }
        final i0.s_2 composer2 = (i0.s_2)composerArg;
        ((Integer)changedArg).intValue();
        final int updatedFlags2 = i0.b_2.w(this.changedFlags | 0x1);
        this.owner.renderItem(this.value1, this.value2, this.callback, this.onClick, composer2, updatedFlags2);
        return Y8.z_2.a;
    }
}
