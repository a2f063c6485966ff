/*
 * Coroutine body that sets operationRunning and isDeleting to true and fills clipboardName and
 * clipboardPath with two strings from the app's resources. It then passes true to messages.h and
 * calls refresh(true) last, after every other value has been written. It never suspends, and
 * create gives each launch its own copy bound to the same view model.
 */
package app.ui.files;

import app.service.AppHelpers;
import d9.Continuation;
import dev.talbera.atvtools.App;
import e9.CoroutineSingletons;
import f9.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import m9.Function2;
import Y8.Unit;

public final class ShowLoadingState extends SuspendLambda implements Function2 {
   public final FileBrowserViewModel viewModel;

   public ShowLoadingState(FileBrowserViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new ShowLoadingState(this.viewModel, completion));
   }

   public final Object invoke(Object scope, Object completion) {
      return ((ShowLoadingState)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      N9.b_2.z(result);
      FileBrowserViewModel viewModel = this.viewModel;
      i0.j0_2 operationRunning = viewModel.operationRunning;
      Boolean flag = true;
      operationRunning.setValue(flag);
      viewModel.isDeleting.setValue(flag);
      App.Companion.getClass();
      // Both strings are read by resource id from AppHelpers.getAppContext(), so they follow the
      // configuration in effect when this runs.
      String name = AppHelpers.getAppContext().getString(2131821702);
      viewModel.clipboardName.setValue(name);
      String path = AppHelpers.getAppContext().getString(2131820591);
      viewModel.clipboardPath.setValue(path);
      viewModel.messages.h(flag);
      viewModel.refresh(true);
      return Unit.INSTANCE;
   }
}
