/*
 * Click callback that reports a fixed id to onClick: mode 0 sends "group_xyab" and any other mode,
 * negatives included, sends "button_home"; it returns Unit either way.
 */
package app.ui7;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class NavTargetClick implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Function1 onClick;

    public NavTargetClick(int mode, Function1 onClick) {
        this.mode = mode;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                onClick.invoke("group_xyab");
                return Unit.INSTANCE;
            default:
                onClick.invoke("button_home");
                return Unit.INSTANCE;
        }
    }
}
