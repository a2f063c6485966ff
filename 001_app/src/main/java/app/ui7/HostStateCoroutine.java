/*
 * Coroutine body that builds a HapticFeedbackAction from the anchor view, the state and the
 * constant 3, and stores it in host.cleanupAction, replacing whatever was there. It finishes
 * without suspending. create copies the three captured values into a fresh instance for each
 * start, so every run writes to the same host.
 */
package app.ui7;

import android.view.View;

import kotlinx.coroutines.CoroutineScope;

public final class HostStateCoroutine extends f9.j implements m9.e_2 {
   public final View anchor;
   public final RemoteViewModel2 host;
   public final i0.b0_2 state;

   public HostStateCoroutine(RemoteViewModel2 host, View anchor, i0.b0_2 state, d9.d_2 completion) {
      super(2, completion);
      this.host = host;
      this.anchor = anchor;
      this.state = state;
   }

   @Override
   public final d9.d_2 create(Object value, d9.d_2 completion) {
      return new HostStateCoroutine(this.host, this.anchor, this.state, completion);
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((HostStateCoroutine)this.create((CoroutineScope)scope, (d9.d_2)completion)).invokeSuspend(Y8.z_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = e9.a_2.COROUTINE_SUSPENDED;
      N9.b_2.z(result);
      HapticFeedbackAction action = new HapticFeedbackAction(this.anchor, this.state, 3);
      this.host.cleanupAction = action;
      return Y8.z_2.a;
   }
}
