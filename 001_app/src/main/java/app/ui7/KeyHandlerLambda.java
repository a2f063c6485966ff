/*
 * Recomposition lambda that calls `KeyPanel` again with the captured `enabled`, `visible` and
 * `count` values. It passes the captured flags through `StateFactory.withChanged` after setting
 * bit 1.
 */
package app.ui7;

import app.core.Unit;
import app.functions.Function2;
import app.runtime.Composer;
import app.runtime.StateFactory;

public final class KeyHandlerLambda implements Function2 {
    public final boolean enabled;
    public final boolean visible;
    public final int flags;
    public final int count;
    public KeyHandlerLambda(int flags, int count, boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
        this.flags = flags;
        this.count = count;
    }

    @Override
    public final Object invoke(Object composable, Object composer) {
        // Despite the parameter names, the first argument is the `Composer` and the second is a
        // number that is read and ignored.
        Composer composer1 = (Composer) composable;
        ((Number)composer).intValue();
        RemoteScreenKt.KeyPanel(this.enabled, this.visible, composer1, StateFactory.withChanged(this.flags | 1), this.count);
        return Unit.INSTANCE;
    }
}
