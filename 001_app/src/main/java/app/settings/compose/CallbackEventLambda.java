/*
 * Bundles several unrelated one-argument callbacks behind one class and picks the behaviour from
 * the kind fixed at construction. The same object also serves as an OkHttp Callback. owner and
 * callback hold kind-specific objects and are cast on every call, so a kind paired with the wrong
 * types fails with ClassCastException. The OkHttp methods resume the continuation held in
 * callback, either with the response or with a failure wrapper built by N9.b_2.n. Kind 1 cancels
 * the Call held in owner.
 */
package app.settings.compose;

import F8.o0_2;

import K.c0_2;

import V.K0_2;

import V0.Q0_2;
import V0.v0_2;

import Y6.u0_2;

import android.view.InputDevice;
import android.view.KeyEvent;

import app.dispatch2.O0_2;

import i0.b0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.CancellableContinuationImpl;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CallbackEventLambda implements m9.c_2, Callback
{
    /**
     * Selects the branch of invoke. Any value without a matching case falls into the default
     * branch, which indexes a list.
     */
    public final int kind;
    public final Object owner;
    public final Object callback;

    public CallbackEventLambda(final int kind, final Object owner, final Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * This constructor always sets kind 5, the key-event branch. The boolean argument is not
     * stored.
     */
    public CallbackEventLambda(final o0_2 owner, final boolean flag, final b0_2 callback) {
        this.kind = 5;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke(final Object arg) {
        switch (this.kind) {
            default: {
                // In the default branch, arg is an index. The item at that index in the List held
                // in callback is passed to owner along with the boxed index. An index outside the
                // list throws IndexOutOfBoundsException.
                final int index = ((Number)arg).intValue();
                final Integer boxedIndex = index;
                final Object item = ((List)this.callback).get(index);
                return ((app.ui6.G_2)this.owner).invoke(boxedIndex, item);
            }
            case 7: {
                final t0.j input = (t0.j)arg;
                long nextId;
                // Case 7 reads and increments the shared counter t0.l_2.e while holding the lock
                // t0.l_2.c, so concurrent callers each get a distinct id. If the counter holds 5,
                // this call uses 5 and leaves 6.
                synchronized (t0.l_2.c) {
                    nextId = t0.l_2.e;
                    t0.l_2.e = 1L + nextId;
                }
                return new t0.b_2(nextId, input, (m9.c_2)this.owner, (m9.c_2)this.callback);
            }
            case 6: {
                final D2.c_2 holder = (D2.c_2)this.owner;
                final Object lock = holder.f_2;
                final CancellableContinuationImpl continuation = (CancellableContinuationImpl)this.callback;
                // Case 6 removes the continuation from the holder's list while synchronized on
                // holder.f_2. The removal is therefore serialized with any other code that
                // synchronizes on that same object.
                synchronized (lock) {
                    ((ArrayList)holder.i).remove(continuation);
                }
                return Y8.z_2.a;
            }
            case 5: {
                final KeyEvent keyEvent = ((M0.b_2)arg).a;
                // Case 5 runs owner only when M0.c_2.A reports 1 and one of the two key tests
                // passes. Either way, the state in callback is then set to false, and false is
                // returned.
                if (M0.c_2.A(keyEvent) == 1 && (O0_2.b(keyEvent) || M0.a_2.a(u0_2.c(keyEvent.getKeyCode()), M0.a_2.j))) {
                    ((o0_2)this.owner).invoke();
                }
                final Boolean result = Boolean.FALSE;
                ((b0_2)this.callback).setValue(result);
                return result;
            }
            case 4: {
                // Case 4 rewraps the position in a new C0.s_2 for owner, then runs the no-argument
                // callback, in that order.
                final long position = ((C0.s_2)arg).a;
                ((m9.c_2)this.owner).invoke(new C0.s_2(position));
                ((m9.a_2)this.callback).invoke();
                return Y8.z_2.a;
            }
            case 3: {
                final KeyEvent keyEvent2 = ((M0.b_2)arg).a;
                final InputDevice device = keyEvent2.getDevice();
                boolean handled = false;
                // Only physical D-pad key-down events from a non-virtual device are handled
                if (device != null && device.supportsSource(513) && !device.isVirtual() && M0.c_2.A(keyEvent2) == 2 && keyEvent2.getSource() != 257) {
                    final A0.j focusManager = (A0.j)this.owner;
                    // Each of the four key tests passes a different number to g, and g's result
                    // becomes the return value. The fifth test instead calls b on the controller
                    // when one exists, and it reports the event as handled even when the
                    // controller is null.
                    if (K.Y.k(19, keyEvent2)) {
                        handled = ((A0.n_2)focusManager).g(5);
                    }
                    else if (K.Y.k(20, keyEvent2)) {
                        handled = ((A0.n_2)focusManager).g(6);
                    }
                    else if (K.Y.k(21, keyEvent2)) {
                        handled = ((A0.n_2)focusManager).g(3);
                    }
                    else if (K.Y.k(22, keyEvent2)) {
                        handled = ((A0.n_2)focusManager).g(4);
                    }
                    else if (K.Y.k(23, keyEvent2)) {
                        final Q0_2 controller = ((c0_2)this.callback).c;
                        if (controller != null) {
                            ((v0_2)controller).b();
                        }
                        handled = true;
                    }
                }
                return handled;
            }
            case 2: {
                final KeyEvent keyEvent3 = ((M0.b_2)arg).a;
                final c0_2 selectionState = (c0_2)this.owner;
                final boolean handled2 = false;
                // Case 2 calls g(null) and returns true only when the state reports Selection, the
                // key code is 4 and M0.c_2.A gives 1. Every other event returns false.
                if (selectionState.a() == K.Q_2.Selection && keyEvent3.getKeyCode() == 4 && M0.c_2.A(keyEvent3) == 1) {
                    final K0_2 selectionManager = (K0_2)this.callback;
                    selectionManager.g(null);
                    return true;
                }
                return handled2;
            }
            case 1: {
                // Case 1 swallows any Throwable from cancel, so this branch never propagates an
                // error from the cancellation.
                try {
                    ((Call)this.owner).cancel();
                }
                catch (Throwable ignored) {}
                return Y8.z_2.a;
            }
            case 0: {
                // In case 0, a true argument replaces the set in the state with Z8.I_2.M applied
                // to it and owner. A false argument uses Z8.I_2.J instead. Either result is
                // written back through setValue.
                final boolean booleanValue = (boolean)arg;
                final Object owner = this.owner;
                final b0_2 mutableState = (b0_2)this.callback;
                mutableState.setValue(booleanValue ? Z8.I_2.M((Set)mutableState.getValue(), owner) : Z8.I_2.J((Set)mutableState.getValue(), owner));
                return Y8.z_2.a;
            }
        }
    }

    @Override
    public void onFailure(final Call call, final IOException ex) {
        // A failure on a cancelled call returns early, so the continuation is not resumed from
        // here in that case.
        if (call.isCanceled()) {
            return;
        }
        ((CancellableContinuationImpl)this.callback).resumeWith(N9.b_2.n(ex));
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        ((CancellableContinuationImpl)this.callback).resumeWith(response);
    }
}
