package dev.talbera.atvtoolsserver;

import android.os.Handler;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Moves the cursor to (x, y). Mode 0 only translates cursorView. Any other mode also reveals a
 * hidden cursor and restarts the auto-hide timer.
 */
public final class PositionUpdater implements Runnable {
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
        int i = this.mode;
        float f = this.y;
        float f2 = this.x;
        AppState appState = this.owner;
        switch (i) {
            case 0:
                // Mode 0 ignores useSurface, the hidden flag and the hide timer, and touches only
                // the view.
                View view = appState.cursorView;
                if (view != null) {
                    view.setTranslationX(f2);
                }
                View view2 = appState.cursorView;
                if (view2 != null) {
                    view2.setTranslationY(f);
                    return;
                }
                return;
            case 1:
                // useSurface selects exactly one cursor representation to update. The other one is
                // left as it is.
                if (appState.useSurface.get()) {
                    SurfaceWrapper overlaySurface = appState.cursorSurface;
                    if (overlaySurface != null) {
                        AtomicBoolean atomicBoolean = appState.hidden;
                        // Show only when flagged hidden, then clear the flag so later moves skip
                        // the show call.
                        if (atomicBoolean.get()) {
                            overlaySurface.applyVisibility("show");
                            atomicBoolean.set(false);
                        }
                        overlaySurface.setPosition(f2, f);
                    }
                } else {
                    View view3 = appState.cursorView;
                    if (view3 != null) {
                        AtomicBoolean atomicBoolean2 = appState.hidden;
                        if (atomicBoolean2.get()) {
                            view3.setVisibility(0);
                            atomicBoolean2.set(false);
                        }
                        view3.setTranslationX(f2);
                        view3.setTranslationY(f);
                    }
                }
                // Removing before reposting keeps a single pending hide. The cursor then hides
                // hideDelay ms after the latest move, not the first.
                Handler handler = appState.handler;
                OverlayAction overlayAction = appState.hideAction;
                if (handler != null) {
                    handler.removeCallbacks(overlayAction);
                }
                if (handler != null) {
                    handler.postDelayed(overlayAction, appState.hideDelay);
                    return;
                }
                return;
            // Same steps as mode 1.
            default:
                if (appState.useSurface.get()) {
                    SurfaceWrapper overlaySurface2 = appState.cursorSurface;
                    if (overlaySurface2 != null) {
                        AtomicBoolean atomicBoolean3 = appState.hidden;
                        if (atomicBoolean3.get()) {
                            overlaySurface2.applyVisibility("show");
                            atomicBoolean3.set(false);
                        }
                        overlaySurface2.setPosition(f2, f);
                    }
                } else {
                    View view4 = appState.cursorView;
                    if (view4 != null) {
                        AtomicBoolean atomicBoolean4 = appState.hidden;
                        if (atomicBoolean4.get()) {
                            view4.setVisibility(0);
                            atomicBoolean4.set(false);
                        }
                        view4.setTranslationX(f2);
                        view4.setTranslationY(f);
                    }
                }
                Handler handler2 = appState.handler;
                OverlayAction overlayAction2 = appState.hideAction;
                if (handler2 != null) {
                    handler2.removeCallbacks(overlayAction2);
                }
                if (handler2 != null) {
                    handler2.postDelayed(overlayAction2, appState.hideDelay);
                    return;
                }
                return;
        }
    }
}
