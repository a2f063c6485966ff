/*
 * Coroutine body that sends one raw touch event with the source code, the value 0, a flag word and
 * the mode, deriving the flags from value only when mode is 1. It never suspends. The flags are
 * worked out before the connection check, so mapFlags runs even when nothing is sent.
 */
package app.ui7;

import adb.RemoteInput2;
import app.hid.HidCodeInfo;
import app.hid.HidKeyTables;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

public final class ModeValueCoroutine extends f9.j implements m9.e_2 {
   public final int mode;
   public final HidCodeInfo source;
   public final int value;

   public ModeValueCoroutine(int mode, int value, HidCodeInfo source, d9.d_2 completion) {
      super(2, completion);
      this.mode = mode;
      this.value = value;
      this.source = source;
   }

   @Override
   public final d9.d_2 create(Object value, d9.d_2 completion) {
      return new ModeValueCoroutine(this.mode, this.value, this.source, completion);
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((ModeValueCoroutine)this.create((CoroutineScope)scope, (d9.d_2)completion)).invokeSuspend(Y8.z_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = e9.a_2.COROUTINE_SUSPENDED;
      N9.b_2.z(result);
      int mode = this.mode;
      // Flags stay 0 for any mode other than 1, so mode 2 with value 5 sends flags 0 and only mode
      // 1 consults HidKeyTables.mapFlags.
      int flags = 0;
      if (mode == 1) {
         Object keys = HidKeyTables.keyboardKeys;
         flags = HidKeyTables.mapFlags(this.value);
      }

      // Only send while a connection is present
      if (App.session.connection != null) {
         RemoteInput2.sendTouchRaw(this.source.code, 0, flags, mode);
      }

      return Y8.z_2.a;
   }
}
