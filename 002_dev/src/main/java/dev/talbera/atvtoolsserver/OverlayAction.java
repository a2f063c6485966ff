package dev.talbera.atvtoolsserver;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import dev.talbera.atvtoolsserver.wrappers.FakeContext;

/** Overlay steps on the main thread: 0 hide the cursor, 2 remove the overlay, 3 create it, 4 show it again, 5 attach it again. */
public final class OverlayAction implements Runnable {
    public final AppState state;
    public final int mode;

    public OverlayAction(AppState state, int mode) {
        this.state = state;
        this.mode = mode;
    }

    private static WindowManager windowManager() {
        return (WindowManager) FakeContext.instance.getSystemService(Context.WINDOW_SERVICE);
    }

    private static WindowManager.LayoutParams params() {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(48, 48,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        UiHelper.enableCutoutMode(lp);
        return lp;
    }

    @Override
    public void run() {
        View view = state.cursorView;
        try {
            switch (mode) {
                case 0:
                    state.hidden.set(true);
                    if (state.useSurface.get() && state.cursorSurface != null) {
                        state.cursorSurface.applyVisibility("hide");
                    } else if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (view != null) windowManager().removeView(view);
                    if (state.cursorSurface != null) state.cursorSurface.release2();
                    state.cursorView = null;
                    state.pending.set(false);
                    log.Logger.log("overlay removed", null);
                    break;
                case 3:
                    view = new OverlayView(state, FakeContext.instance);
                    windowManager().addView(view, params());
                    state.cursorView = view;
                    state.pending.set(true);
                    log.Logger.log("overlay shown", null);
                    break;
                case 4:
                    if (state.useSurface.get() && state.cursorSurface != null) {
                        state.cursorSurface.applyVisibility("show");
                    } else if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                    state.hidden.set(false);
                    log.Logger.log("overlay shown again", null);
                    break;
                case 5:
                    if (view != null) {
                        windowManager().removeView(view);
                        windowManager().addView(view, params());
                        log.Logger.log("overlay attached again", null);
                    }
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            log.Logger.log("overlay step " + mode + " failed", e);
        }
    }
}
