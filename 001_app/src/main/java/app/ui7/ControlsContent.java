/*
 * Captures eighteen callbacks, modes and flags. On invocation it forwards all of them, in
 * constructor order, to ComposeScreens.ScreenPowerOptions, along with the i0.s_2 argument and a
 * constant flags value. Nothing is computed from the fields; the object only carries them to that
 * single call.
 */
package app.ui7;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ControlsContent implements Function2 {
    public final Function0 onShow;
    public final Function0 onHide;
    public final Function0 onSelect;
    public final OverlayMode config;
    public final CursorMode style;
    public final Function0 onAction;
    public final boolean enabledFlag;
    public final Function0 onLongPress;
    public final boolean visibleFlag;
    /**
     * Boxed, so unlike the primitive flags it may hold null. The same holds for locked, muted and
     * hiddenFlag, which are all forwarded unchanged.
     */
    public final Boolean pinned;
    public final Boolean locked;
    public final boolean focused;
    public final Function0 onClose;
    public final boolean highlighted;
    public final boolean dimmed;
    public final Boolean muted;
    public final boolean selectedFlag;
    public final Boolean hiddenFlag;

    /**
     * The trailing int x is accepted but neither stored nor used.
     */
    public ControlsContent(Function0 onShow, Function0 onHide, Function0 onSelect, OverlayMode config, CursorMode style, Function0 onAction, boolean enabledFlag, Function0 onLongPress, boolean visibleFlag, Boolean pinned, Boolean locked, boolean focused, Function0 onClose, boolean highlighted, boolean dimmed, Boolean muted, boolean selectedFlag, Boolean hiddenFlag, int x) {
        this.onShow = onShow;
        this.onHide = onHide;
        this.onSelect = onSelect;
        this.config = config;
        this.style = style;
        this.onAction = onAction;
        this.enabledFlag = enabledFlag;
        this.onLongPress = onLongPress;
        this.visibleFlag = visibleFlag;
        this.pinned = pinned;
        this.locked = locked;
        this.focused = focused;
        this.onClose = onClose;
        this.highlighted = highlighted;
        this.dimmed = dimmed;
        this.muted = muted;
        this.selectedFlag = selectedFlag;
        this.hiddenFlag = hiddenFlag;
    }

    /**
     * The second argument must be an Integer or the cast fails; its value does not affect the
     * call.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        i0.s_2 composer = (i0.s_2) obj;
        ((Integer) obj2).getClass();
        // Computed from the constant 1, so it is the same on every invocation and does not depend
        // on the stored fields.
        int flags = i0.b_2.w(1);
        boolean selected = this.selectedFlag;
        Boolean hidden = this.hiddenFlag;
        ComposeScreens.ScreenPowerOptions(this.onShow, this.onHide, this.onSelect, this.config, this.style, this.onAction, this.enabledFlag, this.onLongPress, this.visibleFlag, this.pinned, this.locked, this.focused, this.onClose, this.highlighted, this.dimmed, this.muted, selected, hidden, composer, flags);
        return Unit.INSTANCE;
    }
}
