/*
 * Coroutine body that sets the captured state to true when it runs and then finishes without
 * suspending. create copies the same state holder into each new instance, so repeated starts keep
 * writing true to one shared holder and never reset it to false.
 */
package app.ui7;

import kotlinx.coroutines.CoroutineScope;

public final class StateFlagCoroutine extends f9.j implements m9.e_2 {
   public final i0.b0_2 state;

   public StateFlagCoroutine(i0.b0_2 state, d9.d_2 completion) {
      super(2, completion);
      this.state = state;
   }

   @Override
   public final d9.d_2 create(Object value, d9.d_2 completion) {
      return new StateFlagCoroutine(this.state, completion);
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((StateFlagCoroutine)this.create((CoroutineScope)scope, (d9.d_2)completion)).invokeSuspend(Y8.z_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object suspended = e9.a_2.COROUTINE_SUSPENDED;
      N9.b_2.z(result);
      i0.b0_2 state = this.state;
      Boolean value = true;
      state.setValue(value);
      return Y8.z_2.a;
   }
}
