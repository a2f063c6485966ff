/*
 * Coroutine body that calls ProgressNotifier.start once per run and returns without suspending.
 * The no-argument constructor passes a null completion, while create always makes the new instance
 * with arity 2 and the completion it is given, so each launched copy has its own continuation.
 */
package app.ui.files;

import app.ui2.ProgressNotifier;
import d9.Continuation;
import e9.CoroutineSingletons;
import f9.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import m9.Function2;
import Y8.Unit;

public final class StartupInit extends SuspendLambda implements Function2 {
   public StartupInit() {
      super(2, null);
   }

   public StartupInit(int arity, Continuation completion) {
      super(arity, completion);
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new StartupInit(2, completion));
   }

   public final Object invoke(Object scope, Object completion) {
      return ((StartupInit)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      N9.b_2.z(result);
      MutableStateFlow progressFlow = ProgressNotifier.progressFlow;
      ProgressNotifier.start();
      return Unit.INSTANCE;
   }
}
