/*
 * Picks one of two content calls by kind, each fed from a value in the held Y8.j object. The
 * chosen call runs only when R on the composer returns true; otherwise U is called instead.
 */
package app.ui.files;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentComposable implements Function2 {
    public final int kind;
    public final Y8.j content;

    public ContentComposable(Y8.j pair, int i) {
        this.kind = i;
        this.content = pair;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                i0.s_2 composer = (i0.s_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // R receives the lowest flag bit and whether the two low bits differ from 2, so
                // flags 2 give (0, false) and flags 3 give (1, true).
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    // Field e must hold a String here, or the cast throws.
                    app.dispatch2.H5_2.d((String) this.content.e, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            default:
                i0.s_2 composer2 = (i0.s_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.R(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // This path reads field b instead and casts it to I0.f.
                    app.dispatch2.A1_2.b((I0.f) this.content.b, null, null, 0L, composer2, 48, 12);
                } else {
                    composer2.U();
                }
                return Unit.INSTANCE;
        }
    }
}
