/*
 * Wraps a one-argument callback as a no-argument function that always hands it a fixed constant
 * chosen by kind. Kinds 0 and 1 pass the integers 0 and 1, kinds 2 to 8 and 12 to 15 pass a
 * Boolean, and kinds 9 to 11 and 16 to 28 pass a string identifier. Every other kind, including 29
 * and negative values, falls to the default and passes "axis_right". The callback must accept the
 * type its kind sends.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConstantEmitter implements Function0 {
    /**
     * Selects the constant in invoke and is fixed at construction, so one instance always emits
     * the same value.
     */
    public final int kind;
    /**
     * Receiver of the constant, called exactly once per invoke.
     */
    public final Function1 $callback;

    public ConstantEmitter(int kind, Function1 callback) {
        this.kind = kind;
        this.$callback = callback;
    }

    @Override
    public final Object invoke() {
        // Several kinds send the same value, so the emitted value alone does not reveal which kind
        // ran: 2, 3, 4, 8, 13, 14 and 15 all send FALSE, and 5, 6, 7 and 12 send TRUE.
        switch (this.kind) {
            case 0:
                this.$callback.invoke(Integer.valueOf(0));
                return Unit.INSTANCE;
            case 1:
                this.$callback.invoke(Integer.valueOf(1));
                return Unit.INSTANCE;
            case 2:
                this.$callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 3:
                this.$callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 4:
                this.$callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.$callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                this.$callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                this.$callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 8:
                this.$callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.$callback.invoke("coffee_1");
                return Unit.INSTANCE;
            case 10:
                this.$callback.invoke("coffee_with_dessert");
                return Unit.INSTANCE;
            case 11:
                this.$callback.invoke("fastfood_1");
                return Unit.INSTANCE;
            case 12:
                this.$callback.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            case 13:
                this.$callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.$callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 15:
                // Unlike every other branch, kind 15 returns Boolean.TRUE instead of Unit after
                // the callback, so a caller reading the result of invoke sees TRUE here.
                this.$callback.invoke(Boolean.FALSE);
                return Boolean.TRUE;
            case 16:
                this.$callback.invoke("button_select");
                return Unit.INSTANCE;
            case 17:
                this.$callback.invoke("button_start");
                return Unit.INSTANCE;
            case 18:
                this.$callback.invoke("button_lts");
                return Unit.INSTANCE;
            case 19:
                this.$callback.invoke("button_rts");
                return Unit.INSTANCE;
            case 20:
                this.$callback.invoke("button_lb");
                return Unit.INSTANCE;
            case 21:
                this.$callback.invoke("button_lt");
                return Unit.INSTANCE;
            case 22:
                this.$callback.invoke("pedal_lt");
                return Unit.INSTANCE;
            case 23:
                this.$callback.invoke("button_rb");
                return Unit.INSTANCE;
            case 24:
                this.$callback.invoke("button_rt");
                return Unit.INSTANCE;
            case 25:
                this.$callback.invoke("pedal_rt");
                return Unit.INSTANCE;
            case 26:
                this.$callback.invoke("group_pedals");
                return Unit.INSTANCE;
            case 27:
                this.$callback.invoke("axis_left");
                return Unit.INSTANCE;
            case 28:
                this.$callback.invoke("group_dpad");
                return Unit.INSTANCE;
            // Catches 29 and any value outside 0 to 28, so an unexpected kind still emits
            // "axis_right" rather than failing.
            default:
                this.$callback.invoke("axis_right");
                return Unit.INSTANCE;
        }
    }
}
