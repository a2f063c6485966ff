/*
 * Effect callback that, when invoked, registers an ActionReceiver for the screen-off broadcast on
 * the session and, if keepScreenOn is set and a window exists, adjusts that window and its decor
 * view. It returns a KeyFlagsDisposable that carries the same context, receiver and settings,
 * including fullscreen and rootView, which this class uses only there.
 */
package app.ui7;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.view.Window;

import app.receiver.ActionReceiver;
import app.service.KeyHandler;
import app.service.TaskRunnable;
import kotlin.jvm.functions.Function1;

public final class KeyFlagsFactory implements Function1 {
    public final Context $context;
    public final boolean $fullscreen;
    public final boolean $keepScreenOn;
    public final View $rootView;
    public final MirrorViewModel $session;
    public final i0.b0_2 $status$delegate;
    public final Window $window;

    public KeyFlagsFactory(Context context, boolean keepScreenOn, Window window, MirrorViewModel mirrorViewModel, i0.b0_2 statusDelegate, boolean fullscreen, View view) {
        this.$context = context;
        this.$keepScreenOn = keepScreenOn;
        this.$window = window;
        this.$session = mirrorViewModel;
        this.$status$delegate = statusDelegate;
        this.$fullscreen = fullscreen;
        this.$rootView = view;
    }

    @Override
    public final Object invoke(Object effectScope) {
        ActionReceiver actionReceiver = new ActionReceiver(this.$session, 13);
        // The receiver is registered on every invocation, whether or not keepScreenOn is set.
        this.$context.registerReceiver(actionReceiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
        if (this.$keepScreenOn) {
            Window window = this.$window;
            if (window != null) {
                window.addFlags(128);
                window.setLayout(-1, -1);
                View decorView = window.getDecorView();
                KeyHandler keyHandler = new KeyHandler(this.$status$delegate, 1);
                // The decor view is made focusable, both normally and in touch mode, before the
                // TaskRunnable is posted; post defers that task to the view's message queue, so it
                // runs after this callback returns.
                decorView.setFocusable(true);
                decorView.setFocusableInTouchMode(true);
                decorView.post(new TaskRunnable(8, decorView, keyHandler));
            }
        }
        // The returned disposable undoes the window changes and unregisters the receiver.
        return new KeyFlagsDisposable(this.$context, actionReceiver, this.$keepScreenOn, this.$window, this.$fullscreen, this.$rootView);
    }
}
