/*
 * Coroutine body that runs a files call for one path and returns the call's result. It reads
 * App.callFactory, builds a call with code 0 and the stored path, and returns what execute gives
 * back, so the work happens inside this coroutine rather than through a callback. With no factory
 * it returns null.
 */
package app.ui.files;

import d9.Continuation;
import e9.CoroutineSingletons;
import f9.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import m9.Function2;
import Y8.Unit;
import app.bridge.NativeCall;
import app.bridge.NativeCallFactory;
import dev.talbera.atvtools.App;

public final class OpenFileAction extends SuspendLambda implements Function2 {
   public final String path;

   public OpenFileAction(String path, Continuation completion) {
      super(2, completion);
      this.path = path;
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new OpenFileAction(this.path, completion));
   }

   public final Object invoke(Object scope, Object completion) {
      return ((OpenFileAction)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      N9.b_2.z(result);
      App.Companion.getClass();
      NativeCallFactory callFactory = App.callFactory;
      if (callFactory != null) {
         BrowserAction action = BrowserAction.OPEN_ON_DEVICE;
         NativeCall call = callFactory.newFilesCall(0, this.path);
         return call.execute();
      } else {
         return null;
      }
   }
}
