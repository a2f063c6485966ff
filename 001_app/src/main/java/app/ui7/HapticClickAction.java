/*
 * Runs a click that may give haptic feedback on a View, may call onClick, and sets a Boolean state
 * to true when a list held in state is empty. kind picks one of four orderings of these steps. The
 * first two constructors fix kind at 0 and 1, and the third takes it from the caller. States are
 * read on each call, so later changes to them apply without rebuilding the action.
 */
package app.ui7;

import android.view.View;

import java.util.List;

public final class HapticClickAction implements m9.Function0 {
    public final int kind;
    public final View view;
    /**
     * For kinds 0 and 1, hapticState must hold a Boolean and itemsState a List; for kind 2 and
     * above the roles swap. A mismatch throws ClassCastException, and a null Boolean throws
     * NullPointerException on unboxing.
     */
    public final i0.MutableState enabledState;
    public final m9.Function0 onClick;
    public final i0.MutableState hapticState;
    public final i0.MutableState itemsState;

    public HapticClickAction(View view, i0.MutableState busy, m9.Function0 onClick, i0.MutableState handler, i0.MutableState key) {
        kind = 0;
        this.view = view;
        this.enabledState = busy;
        this.onClick = onClick;
        this.hapticState = handler;
        this.itemsState = key;
    }

    public HapticClickAction(View view, m9.Function0 onClick, i0.MutableState enabled, i0.MutableState action, i0.MutableState param) {
        kind = 1;
        this.view = view;
        this.onClick = onClick;
        this.enabledState = enabled;
        this.hapticState = action;
        this.itemsState = param;
    }

    public HapticClickAction(i0.MutableState enabled, View view, m9.Function0 onClick, i0.MutableState action, i0.MutableState param, int kind) {
        this.kind = kind;
        this.enabledState = enabled;
        this.view = view;
        this.onClick = onClick;
        this.hapticState = action;
        this.itemsState = param;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Kind 0: feedback depends only on the flag, then the list chooses between setting
                // the state and calling onClick, never both.
                if ((Boolean) hapticState.getValue()) {
                    view.performHapticFeedback(3);
                }
                if (((List) itemsState.getValue()).isEmpty()) {
                    Boolean value = true;
                    enabledState.setValue(value);
                } else {
                    onClick.invoke();
                }
                return Y8.Unit.INSTANCE;
            }
            case 1: {
                if ((Boolean) hapticState.getValue()) {
                    view.performHapticFeedback(0);
                }
                // Kind 1 calls onClick before looking at the list, so an empty list leads to both
                // the callback and the state change.
                onClick.invoke();
                if (((List) itemsState.getValue()).isEmpty()) {
                    Boolean value = true;
                    enabledState.setValue(value);
                }
                return Y8.Unit.INSTANCE;
            }
            case 2: {
                // Kind 2 and every higher kind behave alike: with an empty list there is no
                // feedback, and feedback only ever accompanies onClick.
                if (((List) hapticState.getValue()).isEmpty()) {
                    Boolean value = true;
                    enabledState.setValue(value);
                } else {
                    if ((Boolean) itemsState.getValue()) {
                        view.performHapticFeedback(3);
                    }
                    onClick.invoke();
                }
                return Y8.Unit.INSTANCE;
            }
            default: {
                if (((List) hapticState.getValue()).isEmpty()) {
                    Boolean value = true;
                    enabledState.setValue(value);
                } else {
                    if ((Boolean) itemsState.getValue()) {
                        view.performHapticFeedback(3);
                    }
                    onClick.invoke();
                }
                return Y8.Unit.INSTANCE;
            }
        }
    }
}
