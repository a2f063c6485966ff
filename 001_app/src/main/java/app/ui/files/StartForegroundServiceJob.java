/*
 * Coroutine body that calls MainScreensKt.startUploadMonitor with the application context and
 * returns without suspending. Reading DeviceForegroundService.floatingVisibleFlow first makes the
 * JVM initialise that class if it has not been initialised yet. create always builds the new
 * instance with arity 2, whatever arity the first one was given.
 */
package app.ui.files;

import app.service.AppHelpers;
import app.service.MainScreensKt;
import d9.Continuation;
import dev.talbera.atvtools.App;
import dev.talbera.atvtools.DeviceForegroundService;
import e9.CoroutineSingletons;
import f9.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import m9.Function2;
import Y8.Unit;

public final class StartForegroundServiceJob extends SuspendLambda implements Function2 {
   public StartForegroundServiceJob(int arity, Continuation completion) {
      super(arity, completion);
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new StartForegroundServiceJob(2, completion));
   }

   public final Object invoke(Object scope, Object completion) {
      return ((StartForegroundServiceJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      N9.b_2.z(result);
      MutableStateFlow visibleFlow = DeviceForegroundService.floatingVisibleFlow;
      App.Companion.getClass();
      MainScreensKt.startUploadMonitor(AppHelpers.getAppContext());
      return Unit.INSTANCE;
   }
}
