/*
 * Coroutine body that appends one "tag: message" line to the view model's pendingFiles list and
 * finishes without suspending. create copies the three captured values into a fresh instance, and
 * invoke runs that copy with Unit, so each launch works on its own object.
 */
package app.ui.files;

import d9.Continuation;
import e9.CoroutineSingletons;
import f9.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import m9.Function2;
import Y8.Unit;

public final class AppendLog extends SuspendLambda implements Function2 {
   public final FileBrowserViewModel viewModel;
   public final String tag;
   public final String message;

   public AppendLog(Continuation completion, String tag, String message, FileBrowserViewModel viewModel) {
      super(2, completion);
      this.viewModel = viewModel;
      this.tag = tag;
      this.message = message;
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new AppendLog(completion, this.tag, this.message, this.viewModel));
   }

   public final Object invoke(Object scope, Object completion) {
      return ((AppendLog)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      N9.b_2.z(result);
      // With tag "copy" and message "done" the list gains "copy: done"; a null tag or message
      // appears as "null" through string concatenation.
      this.viewModel.pendingFiles.add(this.tag + ": " + this.message);
      return Unit.INSTANCE;
   }
}
