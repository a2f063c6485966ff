/*
 * Callback that attaches the text "Volume N percent" to the given c1.l_2 receiver through
 * c1.w_2.b, where N is the stored percent; 40 gives "Volume 40 percent".
 */
package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VolumeFeedback implements Function1 {

    public final int percent;

    public VolumeFeedback(int percent) {
        this.percent = percent;
    }

    @Override
    public final Object invoke(Object o) {
        c1.l_2 accessibility = (c1.l_2) o;
        String v0 = "Volume " + this.percent + " percent";
        c1.w_2.b(accessibility, v0);
        return Unit.INSTANCE;
    }
}
