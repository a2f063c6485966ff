package dev.talbera.atvtoolsserver;

import android.view.View;
import android.view.WindowManager;

/**
 * Task to handle the movement and visibility of an overlay view.
 * It implements the Runnable interface to be executed on a main thread.
 */
public final class OverlayMoveTask implements Runnable {
    public final Service service;
    public final int factor;

    /**
     * @param service The Service instance to interact with (for UI updates and overlay view access).
     * @param factor Parameter used for scaling the movement of the pointer.
     */
    public OverlayMoveTask(Service service, int factor) {
        this.service = service;
        this.factor = factor;
    }

    /**
     * The main execution method for the overlay move task.
     * It makes the overlay visible, calculates the new position based on pointer movement
     * and a scaling factor, ensures the overlay stays within screen bounds, and updates
     * the view's layout.
     */
    @Override
    public final void run() {
        // This touches a window through WindowManager, so it must run on the thread that added
        // overlayView.
        service.overlayView.setVisibility(View.VISIBLE);
        // The pointer delta is scaled by factor/10 with integer division. pointerX 25 and factor 4
        // give 10 px, but pointerX 2 gives 0.
        int newX = service.pointerX * factor / 10;
        int newY = service.pointerY * factor / 10;
        WindowManager.LayoutParams layoutParams = service.layoutParams;
        layoutParams.x += newX;
        layoutParams.y += newY;
        // This keeps the overlay fully on screen. If the overlay is wider than the screen, x ends
        // at 0.
        layoutParams.x = Math.max(0, Math.min(layoutParams.x, service.screenWidth - service.overlayView.getWidth()));
        layoutParams.y = Math.max(0, Math.min(layoutParams.y, service.screenHeight - service.overlayView.getHeight()));
        service.windowManager.updateViewLayout(service.overlayView, service.layoutParams);
    }


}
