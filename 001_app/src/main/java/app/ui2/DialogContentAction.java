/*
 * Holds the arguments for one UploadProgressRow and draws it when Compose calls invoke with a
 * composer, passing every captured value through in constructor order.
 */
package app.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContentAction implements Function2 {
    public final ActionRequest $state;
    public final int $index;
    public final boolean $enabled;
    public final boolean $focused;
    public final boolean $visible;
    public final boolean $selected;
    public final Function0 $onConfirm;
    public final Function0 $onDismiss;
    public final Function0 $onPrevious;
    public final Function0 $onNext;

    public DialogContentAction(ActionRequest actionRequest, int index, boolean enabled, boolean focused, boolean visible, boolean selected, Function0 onConfirm, Function0 onDismiss, Function0 onPrevious, Function0 onNext, int flags) {
        this.$state = actionRequest;
        this.$index = index;
        this.$enabled = enabled;
        this.$focused = focused;
        this.$visible = visible;
        this.$selected = selected;
        this.$onConfirm = onConfirm;
        this.$onDismiss = onDismiss;
        this.$onPrevious = onPrevious;
        this.$onNext = onNext;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).intValue();
        // The flag value comes from the constant 1 alone, so it is the same for every instance and
        // every call. The caller's second argument must still be an Integer, or the unboxing above
        // throws.
        int changedFlags = i0.b_2.w(1);
        UploadScreensKt.UploadProgressRow(this.$state, this.$index, this.$enabled, this.$focused, this.$visible, this.$selected, this.$onConfirm, this.$onDismiss, this.$onPrevious, this.$onNext, (i0.s_2) composer, changedFlags);
        return Unit.INSTANCE;
    }
}
