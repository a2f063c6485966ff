/*
 * Holds the arguments of one of three calls and replays that call when invoked with a composer and
 * a changed value. The constructor used decides which call it is. Each constructor sets kind to 2,
 * 1 or 0 and maps its parameters onto the shared fields content, state, inner and block. Their
 * real types therefore differ per kind, and invoke casts them back to the types of the matching
 * constructor. In every branch bit 0x1 is forced on in changed before i0.b_2.w, while changedMask
 * is passed unchanged.
 */
package app.settings.compose;

import app.dispatch2.S5_2;
import app.dispatch2.T5_2;
import app.dispatch2.Y5_2;
import app.dispatch2.u1_2;

public final class CapturedArgsLambda implements m9.e_2
{
    /**
     * Set only by the constructors: 2 by the first, 1 by the second and 0 by the third. invoke
     * routes kind 2 to its default branch.
     */
    public final int kind;
    public final Object content;
    /**
     * Typed as Object because each constructor stores a different type here, as do content and
     * inner.
     */
    public final Object state;
    public final Object inner;
    public final v0.r_2 modifier;
    public final boolean enabled;
    public final Y8.e_2 block;
    /**
     * changed is sent with bit 0x1 set, so 0x6 becomes i0.b_2.w(0x7). changedMask is passed raw.
     */
    public final int changed;
    public final int changedMask;

    public CapturedArgsLambda(final T5_2 content, final r0.c_2 state, final Y5_2 inner, final v0.r_2 modifier, final boolean enabled, final r0.c_2 block, final int changed, final int changedMask) {
        this.kind = 2;
        this.content = content;
        this.state = state;
        this.inner = inner;
        this.modifier = modifier;
        this.enabled = enabled;
        this.block = block;
        this.changed = changed;
        this.changedMask = changedMask;
    }

    public CapturedArgsLambda(final m9.a_2 block, final v0.r_2 modifier, final boolean enabled, final u1_2 state, final C0.L_2 inner, final m9.e_2 content, final int changed, final int changedMask) {
        this.kind = 1;
        this.block = block;
        this.modifier = modifier;
        this.enabled = enabled;
        this.state = state;
        this.inner = inner;
        this.content = content;
        this.changed = changed;
        this.changedMask = changedMask;
    }

    public CapturedArgsLambda(final r0.c_2 state, final v0.r_2 modifier, final boolean enabled, final m9.e_2 content, final m9.e_2 inner, final m9.a_2 block, final int changed, final int changedMask) {
        this.kind = 0;
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.inner = inner;
        this.block = block;
        this.changed = changed;
        this.changedMask = changedMask;
    }

    @Override
    public final Object invoke(final Object composer, final Object intermediateResult) {
        switch (this.kind) {
            case 0: {
                final i0.s_2 composer2 = (i0.s_2)composer;
                ((Integer)intermediateResult).getClass();
                final int updatedChanged = i0.b_2.w(this.changed | 0x1);
                J4.E_2.a((r0.c_2)this.state, this.modifier, this.enabled, (m9.e_2)this.content, (m9.e_2)this.inner, (m9.a_2)this.block, composer2, updatedChanged, this.changedMask);
                return Y8.z_2.a;
            }
            case 1: {
                final i0.s_2 composer2 = (i0.s_2)composer;
                ((Integer)intermediateResult).getClass();
                final int updatedChanged = i0.b_2.w(this.changed | 0x1);
                // Kind 1 passes block first and content last, the reverse of the order kind 0 uses
                // for these fields.
                e0.v_2.i((m9.a_2)this.block, this.modifier, this.enabled, (u1_2)this.state, (C0.L_2)this.inner, (m9.e_2)this.content, composer2, updatedChanged, this.changedMask);
                return Y8.z_2.a;
            }
            default: {
                final i0.s_2 composer2 = (i0.s_2)composer;
                ((Integer)intermediateResult).getClass();
                final int updatedChanged = i0.b_2.w(this.changed | 0x1);
                S5_2.b((T5_2)this.content, (r0.c_2)this.state, (Y5_2)this.inner, this.modifier, this.enabled, (r0.c_2)this.block, composer2, updatedChanged, this.changedMask);
                return Y8.z_2.a;
            }
        }
    }
}
