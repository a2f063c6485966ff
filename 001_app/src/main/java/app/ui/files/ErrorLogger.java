/*
 * Coroutine body that records a failure in the file browser's view model: it appends the
 * throwable's message to pendingFiles and then sets isPasting to true. create and invoke build a
 * fresh copy with the same view model and error and run it with Unit; the body never suspends.
 */
package app.ui.files;

import java.util.ArrayList;

import d9.Continuation;
import e9.CoroutineSingletons;
import f9.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import m9.Function2;
import Y8.Unit;

public final class ErrorLogger extends SuspendLambda implements Function2 {
   public final FileBrowserViewModel viewModel;
   public final Throwable error;

   public ErrorLogger(FileBrowserViewModel viewModel, Throwable error, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.error = error;
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new ErrorLogger(this.viewModel, this.error, completion));
   }

   public final Object invoke(Object scope, Object completion) {
      return ((ErrorLogger)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      N9.b_2.z(result);
      FileBrowserViewModel viewModel = this.viewModel;
      ArrayList pendingFiles = viewModel.pendingFiles;
      String errorMessage = this.error.getMessage();
      String entry = errorMessage;
      // getMessage may be null, for example on a throwable built without a message, so the entry
      // falls back to "Unknown error" and the list never receives null.
      if (errorMessage == null) {
         entry = "Unknown error";
      }

      pendingFiles.add(entry);
      Boolean flag = true;
      viewModel.isPasting.setValue(flag);
      return Unit.INSTANCE;
   }
}
