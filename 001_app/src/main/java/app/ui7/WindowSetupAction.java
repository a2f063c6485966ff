/*
 * Prepares the window behind a host view when run, and returns an object built from what it
 * changed. It finds the Activity from the context and the Window from the host view's parent,
 * which must be a DecorParent. If any of these is missing, it returns a JobDisposer with a
 * per-case number and changes nothing. Otherwise it keeps the screen on, makes the window fill its
 * parent, sets up an insets controller for the running Android version, applies version-specific
 * window attributes and requests focus on the decor view. Mode 0 also locks the activity to
 * landscape and returns a WindowRestore; other modes return a CleanupHandle.
 */
package app.ui7;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import androidx.datastore.preferences.protobuf.j0_2;

import app.actions.MainScreenKt;
import app.compose.CleanupHandle;
import app.ui.nav.WindowRestore;
import insets.Icons;
import functions.Function1;
import runtime.EffectScope;
import compat.ViewInsetsHelper;
import ui.focus.InsetsController30;
import ui.focus.InsetsController35;
import ui.focus.InsetsControllerLegacy;
import ui.focus.ViewFocusTask;
import host.DecorParent;
import display.WindowAttrs;

/**
 * A lambda implementation for the Function1 interface.
 * Configures the window with specific flags and insets.
 */
public final class WindowSetupAction implements Function1 {
    /**
     * 0 selects the landscape-locking branch; every other value selects the default branch.
     */
    public final int mode;
    public final Context context;
    public final View hostView;

    public WindowSetupAction(Context context, View hostView, int mode) {
        this.mode = mode;
        this.context = context;
        this.hostView = hostView;
    }

    @Override
    public Object invoke(Object p1) {
        EffectScope scope = (EffectScope) p1;
        switch (this.mode) {
            case 0:
                Activity activity = MainScreenKt.findActivity(this.context);
                if (activity == null) {
                    // Early exits are numbered 0 and 1 in mode 0 and 2 and 3 otherwise; a null
                    // window returns the same number as a missing DecorParent.
                    return new JobDisposer(0);
                }
                View view = this.hostView;
                ViewParent parent = view.getParent();
                DecorParent parentView = parent instanceof DecorParent ? (DecorParent) parent : null;

                if (parentView == null) {
                    return new JobDisposer(1);
                }

                Window window = parentView.getWindow();

                if (window != null) {
                    // 128 is FLAG_KEEP_SCREEN_ON, and -1 is MATCH_PARENT for both width and
                    // height.
                    window.addFlags(128);
                    window.setLayout(-1, -1);
                    // 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE; only this mode changes the
                    // orientation.
                    activity.setRequestedOrientation(6);
                    j0_2.w(window, false);
                    ViewInsetsHelper viewHelper = new ViewInsetsHelper(view);
                    Icons controller;
                    // API 35 and up, API 30 to 34, and older releases each get their own
                    // controller class, all wrapping the same window and view helper.
                    if (Build.VERSION.SDK_INT >= 35) {
                        controller = new InsetsController35(window, viewHelper);
                    } else if (Build.VERSION.SDK_INT >= 30) {
                        controller = new InsetsController30(window, viewHelper);
                    } else {
                        controller = new InsetsControllerLegacy(window, viewHelper);
                    }
                    controller.prepare();
                    controller.setBehavior(2);
                    if (Build.VERSION.SDK_INT >= 28) {
                        if (Build.VERSION.SDK_INT >= 30) {
                            WindowAttrs.applyFlagsApi30(window.getAttributes());
                        } else {
                            WindowAttrs.applyFlagsApi28(window.getAttributes());
                        }
                        // The WindowAttrs helper gets the window's attributes object, and
                        // setAttributes hands it back so the window applies any change made to it;
                        // below API 28 this step is skipped.
                        window.setAttributes(window.getAttributes());
                    }
                    View decorView = window.getDecorView();
                    decorView.setFocusable(true);
                    decorView.setFocusableInTouchMode(true);
                    // The focus request is posted, so it runs from the view's message queue after
                    // the focusable flags above are set.
                    decorView.post(new ViewFocusTask(decorView, 1));
                    // The returned WindowRestore holds the window, activity and host view touched
                    // above.
                    return new WindowRestore(window, activity, view, 6);
                }
                return new JobDisposer(1);
            default:
                activity = MainScreenKt.findActivity(this.context);
                if (activity == null) {
                    return new JobDisposer(2);
                }
                view = this.hostView;
                parent = view.getParent();
                parentView = parent instanceof DecorParent ? (DecorParent) parent : null;

                if (parentView == null) {
                    return new JobDisposer(3);
                }

                window = parentView.getWindow();

                if (window != null) {
                    window.addFlags(128);
                    window.setLayout(-1, -1);
                    j0_2.w(window, false);
                    ViewInsetsHelper viewHelper = new ViewInsetsHelper(view);
                    Icons controller;
                    if (Build.VERSION.SDK_INT >= 35) {
                        controller = new InsetsController35(window, viewHelper);
                    } else if (Build.VERSION.SDK_INT >= 30) {
                        controller = new InsetsController30(window, viewHelper);
                    } else {
                        controller = new InsetsControllerLegacy(window, viewHelper);
                    }
                    controller.prepare();
                    controller.setBehavior(2);
                    if (Build.VERSION.SDK_INT >= 28) {
                        if (Build.VERSION.SDK_INT >= 30) {
                            WindowAttrs.applyFlagsApi30(window.getAttributes());
                        } else {
                            WindowAttrs.applyFlagsApi28(window.getAttributes());
                        }
                        window.setAttributes(window.getAttributes());
                    }
                    View decorView = window.getDecorView();
                    decorView.setFocusable(true);
                    decorView.setFocusableInTouchMode(true);
                    decorView.post(new ViewFocusTask(decorView, 2));
                    // Unlike mode 0, no activity is passed along, matching that this branch leaves
                    // the orientation alone.
                    return new CleanupHandle(17, window, view);
                }
                return new JobDisposer(3);
        }
    }
}
