/*
 * Coroutine body that sets both isPasting and operationRunning on the view model to true and
 * returns without suspending. create builds a fresh instance for the same view model, and invoke
 * runs it with Unit.
 */
package app.ui.files;

import d9.Continuation;
import e9.CoroutineSingletons;
import f9.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import m9.Function2;
import Y8.Unit;

public final class ResetFlags extends SuspendLambda implements Function2 {
   public final FileBrowserViewModel viewModel;

   public ResetFlags(FileBrowserViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new ResetFlags(this.viewModel, completion));
   }

   public final Object invoke(Object scope, Object completion) {
      return ((ResetFlags)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      N9.b_2.z(result);
      FileBrowserViewModel viewModel = this.viewModel;
      i0.j0_2 isPasting = viewModel.isPasting;
      Boolean flag = true;
      // Both flags receive the same Boolean true; isPasting is written before operationRunning.
      isPasting.setValue(flag);
      i0.j0_2 operationRunning = viewModel.operationRunning;
      operationRunning.setValue(flag);
      return Unit.INSTANCE;
   }
}
