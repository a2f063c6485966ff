/*
 * Undoes screen setup when its owner is disposed. It unregisters the action receiver on every
 * call. When `keepScreenOn` was set and a window exists, it clears window flag 128, removes the
 * decor view's key listener and builds an insets controller matched to the API level (35+, 30+ or
 * older). It then calls `prepare` and sets the system-bars behavior to 1, and on API 28+ also
 * reapplies window attributes. When `restoreOrientation` is set, the hosting activity's requested
 * orientation goes back to unspecified.
 */
package app.ui7;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;

import app.actions.MainScreenKt;
import app.compose.WindowParams;
import app.controller.InsetsController;
import app.insets.ViewInsetsHelper;
import app.receiver.ActionReceiver;
import app.runtime.Disposable;

import ui.focus.InsetsController30;
import ui.focus.InsetsController35;
import ui.focus.InsetsControllerLegacy;

public final class KeyFlagsDisposable implements Disposable {
    public final Context context;
    public final ActionReceiver receiver;
    public final boolean keepScreenOn;
    public final Window window;
    public final boolean restoreOrientation;
    public final View rootView;

    public KeyFlagsDisposable(Context context, ActionReceiver receiver, boolean keepScreenOn, Window window, boolean restoreOrientation, View rootView) {
        this.context = context;
        this.receiver = receiver;
        this.keepScreenOn = keepScreenOn;
        this.window = window;
        this.restoreOrientation = restoreOrientation;
        this.rootView = rootView;
    }

    @Override
    public final void dispose() {
        // `Context.unregisterReceiver` throws `IllegalArgumentException` for a receiver that is
        // not registered, and that would stop the rest of this cleanup.
        this.context.unregisterReceiver(this.receiver);
        if (this.keepScreenOn && this.window != null) {
            this.window.clearFlags(128);
            // Exceptions from removing the key listener are swallowed, so the insets and
            // orientation steps still run.
            try { this.window.getDecorView().setOnKeyListener(null); } catch (Exception ignored) {}
            ViewInsetsHelper rootViewWrapper = new ViewInsetsHelper(this.rootView);
            // The controller implementation is chosen by the running API level: 35 and above, 30
            // to 34, or anything older.
            Object controller = Build.VERSION.SDK_INT >= 35 ? new InsetsController35(this.window, rootViewWrapper) : (Build.VERSION.SDK_INT >= 30 ? new InsetsController30(this.window, rootViewWrapper) : new InsetsControllerLegacy(this.window, rootViewWrapper));
            InsetsController ic = (InsetsController)controller;
            ic.prepare();
            ic.setSystemBarsBehavior(1);
            if (Build.VERSION.SDK_INT >= 28) {
                WindowParams.apply(this.window.getAttributes());
                // `WindowParams.apply` modifies the attributes object, and passing it back through
                // `setAttributes` makes the window use the changed values.
                this.window.setAttributes(this.window.getAttributes());
            }
        }
        if (this.restoreOrientation) {
            Activity ctx = MainScreenKt.findActivity(this.context);
            // The activity lookup may yield null, which skips the step. The orientation is set
            // only when it differs from unspecified.
            if (ctx != null && ctx.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                ctx.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
