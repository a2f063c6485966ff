/*
 * Composable body that renders cardState through e0.v_2.x. It chooses by kind between a call with
 * no extra content (kind 0) and one that passes PlayerScreenKt.slot1 (any other kind).
 */
package app.channels;

import app.ui5.PlayerScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable content that shows the given state, with the default or a custom slot.
 */
public final class ContentLambda implements Function2 {

    public final int kind;
    public final app.dispatch2.J4_2 cardState;

    public ContentLambda(app.dispatch2.J4_2 cardState, int n) {
        this.kind = n;
        this.cardState = cardState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
        case 0:
            i0.s_2 composer = (i0.s_2)obj;
            int quan = ((Integer)obj2).intValue();
            // The Integer argument is split into bits: bit 0, and whether the low two bits equal
            // 2, are handed to R. For 3 that gives (1, true) and for 2 it gives (0, false). When R
            // returns false, U runs instead of the render call.
            boolean zShouldExecute = composer.R(quan & 1, (quan & 3) != 2);
            app.dispatch2.J4_2 cardState = this.cardState;
            if (zShouldExecute) {
                e0.v_2.x(cardState, null, null, composer, 6, 6);
            } else {
                composer.U();
            }

            return Unit.INSTANCE;
        default:
            i0.s_2 composer2 = (i0.s_2)obj;
            int q2 = ((Integer)obj2).intValue();
            boolean zShouldExecute2 = composer2.R(q2 & 1, (q2 & 3) != 2);
            app.dispatch2.J4_2 cardState2 = this.cardState;
            if (zShouldExecute2) {
                r0.c_2 composableLambdaInstance = PlayerScreenKt.slot1;
                e0.v_2.x(cardState2, null, composableLambdaInstance, composer2, 390, 2);
            } else {
                composer2.U();
            }

            return Unit.INSTANCE;
        }
    }
}
