/*
 * Coroutine body that sends one raw touch event through RemoteInput2.sendTouchRaw, carrying the
 * source code, the value 1, zero flags and the stored mode. It never suspends, and create builds a
 * fresh instance with the same source and mode for each start.
 */
package app.ui7;

import adb.RemoteInput2;
import app.hid.HidCodeInfo;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

public final class ModeCoroutine extends f9.j implements m9.e_2 {
   public final int mode;
   public final HidCodeInfo source;

   public ModeCoroutine(HidCodeInfo source, int mode, d9.d_2 completion) {
      super(2, completion);
      this.source = source;
      this.mode = mode;
   }

   @Override
   public final d9.d_2 create(Object value, d9.d_2 completion) {
      return new ModeCoroutine(this.source, this.mode, completion);
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((ModeCoroutine)this.create((CoroutineScope)scope, (d9.d_2)completion)).invokeSuspend(Y8.z_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = e9.a_2.COROUTINE_SUSPENDED;
      N9.b_2.z(result);
      // Only send while a connection is present
      if (App.session.connection != null) {
         // The second argument is 1 here, where ModeValueCoroutine passes 0 along with its
         // computed flags.
         RemoteInput2.sendTouchRaw(this.source.code, 1, 0, this.mode);
      }

      return Y8.z_2.a;
   }
}
