/*
 * Undoes one of several kinds of registration when disposed. The constructor stores a selector
 * index and two objects. dispose() switches on the index, casts the two objects to the types that
 * branch expects, and then removes a listener, callback, observer or entry, releases a player, or
 * restores window state. The caller must pair each index with objects of the matching types, or
 * the casts throw ClassCastException. Any index outside 0 to 19 takes the default branch. The
 * handle keeps no record of having run, so whether a second dispose() is harmless depends on the
 * branch.
 */
package app.compose;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.media3.exoplayer.ExoPlayer;

import i0.Z0_2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import B.I0_2;

import app.ui5.LayoutListener;

import app.ui7.KeyInterceptor;

import app.billing.BillingRepository;

import app.service.ToastHelper;

import app.hid.KeyboardVisibilityListener;

/**
 * Disposable result whose cleanup work is selected by {@link #index}.
 */
public final class CleanupHandle implements i0.H_2 {

    /**
     * The meaning of first and second depends entirely on index; each branch below casts them
     * differently.
     */
    public final Object first;
    public final Object second;
    public final int index;

    public CleanupHandle(int index, Object first, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the view in second, so the branches that cast second to View (0, 7, 16, 17 and 18)
     * can be built with either constructor.
     */
    public CleanupHandle(View view, Object first, int index) {
        this.index = index;
        this.second = view;
        this.first = first;
    }

    /**
     * Dispose the resources.
     */
    @Override
    public final void dispose() {
        // Scan position in the weak-reference list for branch 18; no other branch reads it.
        int i = 0;
        switch (index) {

            case 0: {
                I0_2 wrapper = (I0_2) first;
                // Reference-counted: each dispose lowers wrapper.t, and only the call that brings
                // it to exactly 0 clears the view and removes listener u. With t at 3, the first
                // two disposes only decrement.
                if (--wrapper.t == 0) {
                    Field field = R1.O_2.a;
                    View composeView = (View) second;
                    R1.E_2.l(composeView, null);
                    R1.O_2.l(composeView, null);
                    composeView.removeOnAttachStateChangeListener(wrapper.u);
                }
                return;
            }

            case 1: {
                // second holds a state whose value is the File to clean up, and first is the
                // player to release.
                Z0_2 fileState = (i0.b0_2) second;
                D2.I_2 player = (D2.I_2) (ExoPlayer) first;

                player.z0();
                player.u0(null);

                Object emptyCues = y2.c_2.b;
                E6.i0_2 emptyList = E6.i0_2.z;
                long position = player.G0.s;
                player.z0 = new y2.c_2(emptyList);
                player.l0();

                // Delete the file only when it lies under cache/videos
                try {
                    // The state is read again before each use and every read is null-checked. Any
                    // exception thrown during the file cleanup is swallowed, so dispose() does not
                    // fail here.
                    File tempFile = (File) fileState.getValue();
                    if (tempFile != null && tempFile.exists()) {
                        File f = (File) fileState.getValue();
                        if (f != null) {
                            String path = f.getAbsolutePath();
                            if (path != null && v9.l_2.y0(path, "cache/videos", false)) {
                                File cached = (File) fileState.getValue();
                                if (cached != null) {
                                    cached.delete();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return;
            }

            case 2: {
                ((C3.j) first).D.j.B((D3.l_2) second);
                return;
            }

            case 3: {
                // Each element of the list held by first is passed to second.b().c(); an empty
                // list does nothing.
                for (C3.j element : (List<C3.j>) ((Z0_2) first).getValue()) {
                    ((D3.i_2) second).b().c(element);
                }
                return;
            }


            case 4: {
                ((F.X) first).f.j(second);
                return;
            }


            case 5: {
                // Fires once. When the state holds a value, an event wrapping it goes to listener
                // c (skipped if the listener is null) and the state is then cleared, so a later
                // dispose finds null and does nothing.
                i0.b0_2 ref = (i0.b0_2) first;
                z.n_2 value = (z.n_2) ref.getValue();

                if (value != null) {
                    z.m_2 event = new z.m_2(value);
                    z.l_2 listener = (z.l_2) second;
                    if (listener != null) {
                        listener.c(event);
                    }
                    ref.setValue(null);
                }
                return;
            }

            case 6: {
                ((K.K0_2) first).c.remove((m9.c_2) second);
                return;
            }

            case 7: {
                KeyboardVisibilityListener kb
                        = (KeyboardVisibilityListener) first;
                ((View) second).getViewTreeObserver().removeOnGlobalLayoutListener(kb);
                return;
            }

            case 8: {
                ((Context) first).getApplicationContext().unregisterComponentCallbacks((V0.O_2) second);
                return;
            }

            case 9: {
                ((Context) first).getApplicationContext().unregisterComponentCallbacks((V0.P_2) second);
                return;
            }

            case 10: {
                ((F.B_2) first).B((androidx.lifecycle.u_2) second);
                return;
            }

            case 11: {
                ((BillingRepository) ((Y8.o_2) second).getValue()).pendingAcks.remove((ToastHelper) first);
                return;
            }


            case 12: {
                ((t.I_2) first).a.k((t.F_2) second);
                return;
            }

            case 13: {
                ((t.B0_2) first).j.remove((t.B0_2) second);
                return;
            }

            case 14: {
                t.B0_2 owner = (t.B0_2) first;
                // getClass() makes a null owner fail with NullPointerException before any lookup.
                owner.getClass();
                // Removes from owner.i only when the state read via second.b holds a value; a null
                // value leaves owner.i untouched.
                t.t0_2 value = (t.t0_2) ((t.u0_2) second).b.getValue();
                if (value != null) {
                    t.x0_2 target = value.b;
                    owner.i.remove(target);
                }
                return;
            }

            case 15: {
                ((t.B0_2) first).i.remove((t.x0_2) second);
                return;
            }

            case 16: {
                LayoutListener layoutListener =
                        (LayoutListener) first;

                android.view.ViewTreeObserver viewTree = ((View) second).getViewTreeObserver();
                viewTree.removeOnGlobalLayoutListener(layoutListener);
                return;
            }

            case 17: {
                Window win = (Window) first;

                // Reverses window state: drops keep-screen-on, clears focus on the decor view
                // (failures ignored), then drives a controller chosen by API level.
                win.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                try {
                    win.getDecorView().clearFocus();
                } catch (Exception e) {
                }

                View view = (View) second;
                p4.f viewHelper = new p4.f(view);
                int sdk = Build.VERSION.SDK_INT;
                J4.E_2 controller;
                // API 35 and up uses R1.v0_2, 30 to 34 uses R1.u0_2, and older releases use
                // R1.t0_2; for example, SDK 33 gets R1.u0_2.
                if (sdk >= 35) {
                    controller = new R1.v0_2(win, viewHelper);
                } else if (sdk >= 30) {
                    controller = new R1.u0_2(win, viewHelper);
                } else {
                    controller = new R1.t0_2(win, viewHelper);
                }
                controller.H();
                controller.E(1);
                // The attributes are edited on the fetched LayoutParams and must be passed back
                // through setAttributes for the window to apply them.
                if (Build.VERSION.SDK_INT >= 28) {
                    WindowManager.LayoutParams attrs = win.getAttributes();
                    w0.g_2.f(attrs);
                    win.setAttributes(attrs);
                }
                return;
            }

            case 18: {
                View root = (View) second;
                KeyInterceptor interceptor = (KeyInterceptor) first;
                Field field = R1.O_2.a;
                // API 28 and up removes the interceptor through R1.I_2.e; older releases edit the
                // tag list directly.
                if (Build.VERSION.SDK_INT >= 28) {
                    R1.I_2.e(root, interceptor);
                } else {
                    // Older releases keep the listeners in a view tag
                    ArrayList listeners = (ArrayList) root.getTag(2131362368);
                    if (listeners != null) {
                        listeners.remove(interceptor);
                        // Once the view's list is empty, its entry is dropped from the shared
                        // weak-reference list R1.N_2.d while holding that list's lock. The return
                        // inside the loop exits dispose() after the first match, or when the end
                        // of the list is reached.
                        if (listeners.size() == 0) {
                            ArrayList lock = R1.N_2.d;
                            synchronized (lock) {
                                while (true) {
                                    ArrayList weakRefList = R1.N_2.d;
                                    if (i >= weakRefList.size()) {
                                        return;
                                    }
                                    if (((WeakReference) weakRefList.get(i)).get() == root) {
                                        weakRefList.remove(i);
                                        return;
                                    }
                                    i++;
                                }
                            }
                        }
                    }
                }
                return;
            }

            case 19: {
                ((androidx.lifecycle.w_2) first).h().B((Y4.f) second);
                return;
            }

            // Any index other than 0 to 19 lands here and removes a q2.d_2 from first.h().
            default: {
                ((androidx.lifecycle.w_2) first).h().B((q2.d_2) second);
                return;
            }


        }
    }
}
