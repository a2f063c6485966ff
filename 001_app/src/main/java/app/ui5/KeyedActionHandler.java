/*
 * Re-invokes one of three composables with a stored argument and stored flags, chosen by variant.
 * Variant 0 calls PlaybackWaveform, 1 calls TextLabel and any other value calls FileInfoItem.
 */
package app.ui5;

import app.bridge.FileInfo;
import app.ui.files.FileItemsKt;
import app.dispatch2.A4_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class KeyedActionHandler implements Function2 {
    public final int variant;
    /**
     * Cast per variant: to A4_2 for 0, String for 1 and FileInfo otherwise. A wrong type fails
     * with ClassCastException.
     */
    public final Object argument;
    public final int changed;

    public KeyedActionHandler(Object argument, int changed, int variant) {
        this.variant = variant;
        this.argument = argument;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        i0.s_2 composer = (i0.s_2) composerObject;
        switch (this.variant) {
            case 0:
                // The stored flags have bit 0 forced on before passing through i0.b_2.w. For
                // example, changed = 6 becomes 7, and a value that already has bit 0 set is
                // unchanged.
                PlayerScreenKt.PlaybackWaveform((A4_2) this.argument, composer, i0.b_2.w(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                ComposeScreensKt.TextLabel((String) this.argument, composer, i0.b_2.w(this.changed | 1));
                return Unit.INSTANCE;
            default:
                FileItemsKt.FileInfoItem((FileInfo) this.argument, composer, i0.b_2.w(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
