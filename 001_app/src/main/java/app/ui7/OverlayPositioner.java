/*
 * Runs when called with no arguments: it sets visibleState to false, then measures the screen and
 * system-bar insets through ComposeScreens and works out the overlay's current width and height.
 * It reports the overlay centre as fractions of the usable area by handing onPositionChanged a
 * TouchscreenSettings copy. The expanded state chooses both the size rule and which copy arguments
 * carry the fractions. DragGestureHandler2 passes a new one of these to x.a0.e on each invoke.
 */
package app.ui7;

import android.view.View;
import android.view.WindowManager;

import i0.MutableState;
import i0.State;
import m9.Function1;
import Y8.Pair;
import Y8.Unit;

public final class OverlayPositioner implements m9.Function0 {
    public final float density;
    public final WindowManager.LayoutParams layoutParams;
    public final Function1 onPositionChanged;
    public final MutableState visibleState;
    public final WindowManager windowManager;
    public final View anchorView;
    /**
     * Holds a TouchscreenSettings: it is read for the float scale and used as the base of the copy
     * reported to onPositionChanged.
     */
    public final MutableState settings;
    public final MutableState isExpanded;
    public final MutableState isLandscape;
    public final i0.g0_2 widthState;
    public final i0.g0_2 heightState;

    public OverlayPositioner(float density, View anchorView, WindowManager.LayoutParams layoutParams,
             WindowManager windowManager, MutableState visibleState, MutableState settings,
             MutableState isExpanded, MutableState isLandscape, i0.g0_2 widthState, i0.g0_2 heightState,
             Function1 onPositionChanged) {
        this.density = density;
        this.layoutParams = layoutParams;
        this.onPositionChanged = onPositionChanged;
        this.visibleState = visibleState;
        this.windowManager = windowManager;
        this.anchorView = anchorView;
        this.settings = settings;
        this.isExpanded = isExpanded;
        this.isLandscape = isLandscape;
        this.widthState = widthState;
        this.heightState = heightState;
    }

    @Override
    public final Object invoke() {
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        Function1 onPositionChanged = this.onPositionChanged;
        WindowManager windowManager = this.windowManager;
        View anchorView = this.anchorView;
        State settingsState = settings;
        State expandedState = isExpanded;
        i0.C_2 dimens = ComposeScreens.LocalDimens;
        Boolean falseValue = Boolean.FALSE;
        // visibleState is cleared before any measuring, so it stays false even when a later step
        // fails.
        this.visibleState.setValue(falseValue);
        // Each catch stores its exception and breaks out of l1, skipping every later step; the
        // stored exception is not rethrown, so the method returns Unit in all cases.
        l1: {
            int topInset;
            float widthF;
            float availableHeight;
            float scale;
            Exception failure;
            try {
                Pair size = ComposeScreens.getScreenSize(windowManager);
                int width = ((Number) size.first).intValue();
                int height = ((Number) size.second).intValue();
                Pair insets = ComposeScreens.getSystemBarInsets(anchorView);
                topInset = ((Number) insets.first).intValue();
                int bottomInset = ((Number) insets.second).intValue();
                widthF = width;
                // Usable height excludes both system bars: a 1080×2400 screen with insets 80 and
                // 120 leaves 2200.
                availableHeight = height - topInset - bottomInset;
                scale = b1.n_2.j(((TouchscreenSettings) settingsState.getValue()).getFloatScale(), 0.7F, 1.0F);
            } catch (Exception ex) {
                failure = ex;
                break l1;
            }
            float baseSize = 28;
            float density = this.density;
            int offset;
            boolean expandedNow;
            try {
                // offset is truncated toward zero: density 2.5 and scale 0.8 give (int)56.0 = 56,
                // and it is added on two sides in one of the size rules below.
                offset = (int) (baseSize * density * scale);
                expandedNow = (Boolean) expandedState.getValue();
            } catch (Exception ex) {
                failure = ex;
                break l1;
            }
             MutableState landscape = isLandscape;
            int firstSize;
            l2: {
                boolean landscapeNow;
                try {
                    // An expanded overlay uses a fixed (int)(32 × density), 80 at density 2.5;
                    // otherwise landscape adds 2 × offset to the int from widthState.j(), and
                    // portrait uses that int alone.
                    if (expandedNow) {
                        firstSize = (int) (32 * density);
                        break l2;
                    }
                    landscapeNow = ComposeScreens.isLandscape(landscape);
                } catch (Exception ex) {
                    failure = ex;
                    break l1;
                }
                 i0.g0_2 widthValue = widthState;
                try {
                    firstSize = landscapeNow ? widthValue.j() + offset + offset : widthValue.j();
                } catch (Exception ex) {
                    failure = ex;
                    break l1;
                }
            }
            int secondSize;
            l3: {
                boolean landscapeNow;
                try {
                    // The expanded state is read again here instead of reusing expandedNow, and
                    // the padding rule is the reverse of the width's: landscape keeps
                    // heightState.j() as is, while portrait adds 2 × offset.
                    if ((Boolean) expandedState.getValue()) {
                        secondSize = (int) (32 * density);
                        break l3;
                    }
                    landscapeNow = ComposeScreens.isLandscape(landscape);
                } catch (Exception ex) {
                    failure = ex;
                    break l1;
                }
                 i0.g0_2 heightValue = heightState;
                try {
                    secondSize = landscapeNow ? heightValue.j() : offset + (heightValue.j() + offset);
                } catch (Exception ex) {
                    failure = ex;
                    break l1;
                }
            }
            // Worked through: firstSize 200 and x 340 give centerX 440, and 440 / 1080 ≈ 0.41;
            // secondSize 300, y 1180 and topInset 80 give centerY 150 + 1100 = 1250, and 1250 /
            // 2200 ≈ 0.57, before b1.n_2.j with 0 and 1.
            try {
                // The overlay centre is stored as a fraction of the usable screen area.
                float centerX = firstSize / 2.0F + layoutParams.x;
                float centerY = secondSize / 2.0F + (layoutParams.y - topInset);
                float fracX = b1.n_2.j(centerX / widthF, 0.0F, 1.0F);
                // A usable height of zero or less gives fracY 0 instead of dividing by it.
                float fracY = availableHeight > 0.0F ? b1.n_2.j(centerY / availableHeight, 0.0F, 1.0F) : 0.0F;
                // The expanded state picks which argument slots of TouchscreenSettings.copy
                // receive fracX and fracY, and each branch passes its own int after the last
                // float.
                onPositionChanged.invoke(((Boolean) expandedState.getValue()).booleanValue()
                        ? TouchscreenSettings.copy((TouchscreenSettings) settingsState.getValue(), false, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, 0,
                        null, 0, 0, false, false, null, 0, null, 0, 0.0F, false, false, false, 0.0F, 0.0F, 0.0F, fracX, fracY,
                        0, false, 0.0F, 0.0F, -402653185, 1)
                        : TouchscreenSettings.copy((TouchscreenSettings) settingsState.getValue(), false, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, 0,
                        null, 0, 0, false, false, null, 0, null, 0, 0.0F, false, false, false, 0.0F, fracX, fracY, 0.0F, 0.0F,
                        0, false, 0.0F, 0.0F, -100663297, 1));
            } catch (Exception ex) {
                failure = ex;
            }
        }
        return Unit.INSTANCE;
    }
}
