/*
 * Runnable that moves the owner's cursor to (x, y). Mode 0 only sets translation on cursorView.
 * Every other mode takes the same path: it shows the cursor if it is hidden, on either the
 * SurfaceWrapper or the View depending on useSurface, moves it, and then restarts the delayed
 * hideAction on the owner's handler.
 */
package dev.talbera.atvtoolsserver;

import android.os.Handler;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PositionUpdater implements Runnable {
    /**
     * 0 is a plain move; 1 and every other value run identical show, move and rearm steps.
     */
    public final int mode;
    public final AppState owner;
    public final float x;
    public final float y;

    public PositionUpdater(AppState owner, float x, float y, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 never touches the surface, the hidden flag or the hide timer.
                View view = owner.cursorView;
                if (view != null) {
                    view.setTranslationX(x);
                }
                View view2 = owner.cursorView;
                if (view2 != null) {
                    view2.setTranslationY(y);
                    return;
                }
                return;
            case 1:
                // useSurface chooses the SurfaceWrapper path; if the chosen surface or view is
                // null, nothing moves but the hide timer below is still rearmed.
                if (owner.useSurface.get()) {
                    SurfaceWrapper overlaySurface = owner.cursorSurface;
                    if (overlaySurface != null) {
                        AtomicBoolean hidden = owner.hidden;
                        // The show call runs only when the cursor goes from hidden to shown, and
                        // the flag is cleared so later moves skip it.
                        if (hidden.get()) {
                            overlaySurface.applyVisibility("show");
                            hidden.set(false);
                        }
                        overlaySurface.setPosition(x, y);
                    }
                } else {
                    View view3 = owner.cursorView;
                    if (view3 != null) {
                        AtomicBoolean hidden = owner.hidden;
                        if (hidden.get()) {
                            view3.setVisibility(View.VISIBLE);
                            hidden.set(false);
                        }
                        view3.setTranslationX(x);
                        view3.setTranslationY(y);
                    }
                }
                Handler handler = owner.handler;
                OverlayAction overlayAction = owner.hideAction;
                if (handler != null) {
                    // Removing and then reposting resets the countdown on every move, so the
                    // cursor hides hideDelay ms after the last move; with hideDelay 3000 and moves
                    // at 0 and 1000 ms, it hides at 4000 ms.
                    handler.removeCallbacks(overlayAction);
                }
                if (handler != null) {
                    // With a null handler nothing is scheduled, so the cursor stays shown and
                    // hidden stays false.
                    handler.postDelayed(overlayAction, owner.hideDelay);
                    return;
                }
                return;
            default:
                if (owner.useSurface.get()) {
                    SurfaceWrapper overlaySurface2 = owner.cursorSurface;
                    if (overlaySurface2 != null) {
                        AtomicBoolean hidden = owner.hidden;
                        if (hidden.get()) {
                            overlaySurface2.applyVisibility("show");
                            hidden.set(false);
                        }
                        overlaySurface2.setPosition(x, y);
                    }
                } else {
                    View view4 = owner.cursorView;
                    if (view4 != null) {
                        AtomicBoolean hidden = owner.hidden;
                        if (hidden.get()) {
                            view4.setVisibility(View.VISIBLE);
                            hidden.set(false);
                        }
                        view4.setTranslationX(x);
                        view4.setTranslationY(y);
                    }
                }
                Handler handler2 = owner.handler;
                OverlayAction overlayAction2 = owner.hideAction;
                if (handler2 != null) {
                    handler2.removeCallbacks(overlayAction2);
                }
                if (handler2 != null) {
                    handler2.postDelayed(overlayAction2, owner.hideDelay);
                    return;
                }
                return;
        }
    }
}
