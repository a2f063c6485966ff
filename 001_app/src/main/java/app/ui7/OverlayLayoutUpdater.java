/*
 * Holds every argument of one PopupContent call and replays that call whenever it is invoked with
 * a Composer.
 */
package app.ui7;

import android.view.View;
import android.view.WindowManager;

import lang.Unit;
import runtime.Composer;
import runtime.StateFactory;
import functions.Function2;
import modifier.Modifier;

/**
 * A lambda implementation for the Function2 interface.
 * Recomposes the popup content with the captured arguments.
 */
public final class OverlayLayoutUpdater implements Function2 {
    public final Modifier layoutHost;
    public final TouchscreenSettings layoutState;
    public final boolean touchable;
    public final MirrorViewModel overlayConfig;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    public final View overlayView;
    public final boolean focusable;
    /**
     * Passed on with bit 1 set, through StateFactory.updateChangedFlags, on each call.
     */
    public final int gravityFlags;
    /**
     * Passed to PopupContent unchanged.
     */
    public final int sizeFlags;

    public OverlayLayoutUpdater(Modifier layoutHost, TouchscreenSettings layoutState, boolean touchable,
                            MirrorViewModel overlayConfig, WindowManager windowManager,
                            WindowManager.LayoutParams layoutParams, View overlayView,
                            boolean focusable, int gravityFlags, int sizeFlags) {
        this.layoutHost = layoutHost;
        this.layoutState = layoutState;
        this.touchable = touchable;
        this.overlayConfig = overlayConfig;
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.overlayView = overlayView;
        this.focusable = focusable;
        this.gravityFlags = gravityFlags;
        this.sizeFlags = sizeFlags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 an Integer; the integer is unboxed but its value is not
        // used, since the flags come from the captured fields.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // All captured values go in unchanged, so repeated calls render with the same popup
        // arguments; for example, a gravityFlags of 0 becomes 1 before updateChangedFlags.
        ComposeScreens.PopupContent(layoutHost, layoutState, touchable, overlayConfig, windowManager,
                layoutParams, overlayView, focusable, composer, StateFactory.updateChangedFlags(gravityFlags | 1), sizeFlags);
        return Unit.INSTANCE;
    }
}
