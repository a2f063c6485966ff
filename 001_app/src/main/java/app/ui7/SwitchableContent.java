/*
 * Carries eleven values for one of two bars. On invocation it forwards them to
 * ComposeScreens.CaptureBar or ComposeScreens.CaptureBarFull, depending on which constructor built
 * the object. The first constructor sets variant 0 and the second sets variant 1. Their parameters
 * differ only in order, so the stored fields and the forwarded argument order are the same in both
 * cases.
 */
package app.ui7;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchableContent implements Function2 {
    /**
     * Fixed by the constructor chosen and never changed; it is the only difference between the two
     * branches in invoke.
     */
    public final int variant;
    public final Function0 onClick;
    public final int count;
    public final boolean enabled;
    public final Function0 onLongClick;
    public final boolean visible;
    public final Function0 onIcon;
    public final boolean selected;
    public final boolean flagE;
    public final boolean flagF;
    public final Boolean labelFlag;
    public final Function0 onLabel;

    /**
     * Chosen when the second argument is an int, for example new SwitchableContent(click, 3, true,
     * ...), which yields variant 0. The trailing int x is ignored.
     */
    public SwitchableContent(Function0 onClick, int count, boolean enabled, Function0 onLongClick, boolean visible, Function0 onIcon, boolean selected, boolean flagE, boolean flagF, Boolean labelFlag, Function0 onLabel, int x) {
        this.variant = 0;
        this.onClick = onClick;
        this.count = count;
        this.enabled = enabled;
        this.onLongClick = onLongClick;
        this.visible = visible;
        this.onIcon = onIcon;
        this.selected = selected;
        this.flagE = flagE;
        this.flagF = flagF;
        this.labelFlag = labelFlag;
        this.onLabel = onLabel;
    }

    /**
     * Chosen when the second argument is a boolean, with count moved to seventh place. It yields
     * variant 1 and also ignores x.
     */
    public SwitchableContent(Function0 onClick, boolean enabled, Function0 onLongClick, boolean visible, boolean selected, Function0 onIcon, int count, boolean flagE, boolean flagF, Boolean labelFlag, Function0 onLabel, int x) {
        this.variant = 1;
        this.onClick = onClick;
        this.enabled = enabled;
        this.onLongClick = onLongClick;
        this.visible = visible;
        this.selected = selected;
        this.onIcon = onIcon;
        this.count = count;
        this.flagE = flagE;
        this.flagF = flagF;
        this.labelFlag = labelFlag;
        this.onLabel = onLabel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 and 1 are ever stored, so default in practice handles variant 1.
        switch (this.variant) {
            case 0:
                i0.s_2 composer = (i0.s_2) obj;
                ((Integer) obj2).getClass();
                // Fixed at i0.b_2.w(1) in both branches, independent of the fields.
                int flags = i0.b_2.w(1);
                Boolean label = this.labelFlag;
                Function0 labelAction = this.onLabel;
                // count and flags come first and the i0.s_2 third, an order different from the
                // field order. CaptureBarFull below receives its arguments in the same order.
                ComposeScreens.CaptureBar(this.count, flags, composer, label, this.onClick, this.onLongClick, this.onIcon, labelAction, this.enabled, this.visible, this.selected, this.flagE, this.flagF);
                return Unit.INSTANCE;
            default:
                i0.s_2 composer2 = (i0.s_2) obj;
                ((Integer) obj2).getClass();
                int flags2 = i0.b_2.w(1);
                Boolean label2 = this.labelFlag;
                Function0 labelAction2 = this.onLabel;
                ComposeScreens.CaptureBarFull(this.count, flags2, composer2, label2, this.onClick, this.onLongClick, this.onIcon, labelAction2, this.enabled, this.visible, this.selected, this.flagE, this.flagF);
                return Unit.INSTANCE;
        }
    }
}
