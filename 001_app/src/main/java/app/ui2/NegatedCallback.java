/*
 * Adapts a one-argument callback into a no-argument function that, when invoked, sends it the
 * inverse of the captured isGranted flag; for example, false is sent as TRUE.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegatedCallback implements Function0 {
    public final int kind;
    public final Function1 $callback;
    public final boolean $isGranted;

    public NegatedCallback(int kind, Function1 callback, boolean isGranted) {
        this.kind = kind;
        this.$callback = callback;
        this.$isGranted = isGranted;
    }

    @Override
    public final Object invoke() {
        // every variant passes the negated flag on
        this.$callback.invoke(Boolean.valueOf(!this.$isGranted));
        return Unit.INSTANCE;
    }
}
