/*
 * Defers a composable call until Compose invokes it with a composer. The fields hold the arguments
 * captured at construction, and kind picks which of three composables receives them. kind 0 calls
 * FileSelectionItem, kind 1 calls FileSelectionPanel, and any other kind calls the material3
 * helper, which the second constructor always selects by fixing kind at 2. The same fields are
 * cast to different types for each kind, so the stored values must match what the chosen branch
 * expects or a ClassCastException follows.
 */
package app.ui2;

import app.dispatch2.W4_2;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeBridge implements Function2 {
    public final int kind;
    public final Object $label;
    public final Object $content;
    public final boolean $enabled;
    public final boolean $active;
    public final Object $target;
    public final Object $handler;
    public final int $changed;

    /**
     * General constructor: the caller must pair kind with argument types that fit the matching
     * branch in invoke, since nothing here checks them.
     */
    public ComposeBridge(String label, Object content, boolean enabled, boolean active, Object target, Function handler, int changed, int kind) {
        this.kind = kind;
        this.$label = label;
        this.$content = content;
        this.$enabled = enabled;
        this.$active = active;
        this.$target = target;
        this.$handler = handler;
        this.$changed = changed;
    }

    public ComposeBridge(v0.r_2 target, boolean enabled, boolean active, W4_2 label, z.l_2 content, C0.L_2 handler, int changed) {
        this.kind = 2;
        this.$target = target;
        this.$enabled = enabled;
        this.$active = active;
        this.$label = label;
        this.$content = content;
        this.$handler = handler;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                ((Integer) changed).intValue();
                // The second argument is only unboxed, so a non-Integer there throws before
                // anything is drawn. The low bit of the stored changed value is forced on before
                // the helper sees it: a stored 6 is passed in as 7.
                int changedFlags = i0.b_2.w(this.$changed | 1);
                UploadScreensKt.FileSelectionItem((String) this.$label, (I0.f) this.$content, this.$enabled, this.$active, (v0.r_2) this.$target, (Function0) this.$handler, (i0.s_2) composer, changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) changed).intValue();
                int changedFlags = i0.b_2.w(this.$changed | 1);
                UploadScreensKt.FileSelectionPanel((String) this.$label, (String) this.$content, this.$enabled, this.$active, (Function1) this.$target, (Function2) this.$handler, (i0.s_2) composer, changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                ((Integer) changed).intValue();
                int changedFlags = i0.b_2.w(this.$changed | 1);
                androidx.compose.material3.c_2.b((v0.r_2) this.$target, this.$enabled, this.$active, (W4_2) this.$label, (z.l_2) this.$content, (C0.L_2) this.$handler, (i0.s_2) composer, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
