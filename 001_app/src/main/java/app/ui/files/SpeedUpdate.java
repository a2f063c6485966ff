/*
 * Coroutine body that turns one SyncProgress report into view model state for a running transfer.
 * It publishes the file name, sets fileCount from the zero-based fileIndex, and derives bytes done
 * and a rate from the total size, the reported fraction and the time since start. The result is
 * stored as a new PendingItem in dialogState, and create carries all five captured values into the
 * fresh copy.
 */
package app.ui.files;

import adb.SyncProgress;
import app.ui2.PendingItem;
import d9.Continuation;
import e9.CoroutineSingletons;
import f9.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import m9.Function2;
import Y8.Unit;

public final class SpeedUpdate extends SuspendLambda implements Function2 {
   public final FileBrowserViewModel viewModel;
   public final SyncProgress transfer;
   public final long timestamp;
   public final long startTime;
   public final long bytes;

   public SpeedUpdate(FileBrowserViewModel viewModel, SyncProgress transfer, long timestamp, long startTime, long bytes, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.transfer = transfer;
      this.timestamp = timestamp;
      this.startTime = startTime;
      this.bytes = bytes;
   }

   public final Continuation create(Object value, Continuation completion) {
      long startTime = this.startTime;
      long bytes = this.bytes;
      return (Continuation)(new SpeedUpdate(this.viewModel, this.transfer, this.timestamp, startTime, bytes, completion));
   }

   public final Object invoke(Object scope, Object completion) {
      return ((SpeedUpdate)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      N9.b_2.z(result);
      FileBrowserViewModel viewModel = this.viewModel;
      i0.j0_2 pendingName = viewModel.pendingName;
      String fileName = this.transfer.fileName;
      pendingName.setValue(fileName);
      // fileIndex is zero-based, so the first file reports 1.
      viewModel.fileCount.k(this.transfer.fileIndex + 1);
      long elapsed = this.timestamp - this.startTime;
      // The product of the total and the fraction is truncated toward zero; with bytes 2,000,000
      // and fraction 0.25 this gives 500,000.
      long bytesDone = (long)(this.bytes * this.transfer.fraction);
      // rate scaled by 1000; zero while no time has elapsed
      long rate;
      // Continuing the example, an elapsed of 2,000 gives 1000 * 500,000 / 2,000 = 250,000; a
      // negative elapsed, where timestamp is before startTime, also yields 0, and no division
      // takes place.
      if (elapsed > 0L) {
         rate = 1000 * bytesDone / elapsed;
      } else {
         rate = 0L;
      }

      // PendingItem receives rate, bytes done, total and file name, in that order.
      PendingItem currentPending = new PendingItem(rate, bytesDone, this.bytes, fileName);
      viewModel.dialogState.setValue(currentPending);
      return Unit.INSTANCE;
   }
}
