/*
 * Coroutine block that publishes one PullProgress snapshot for a named file to two places: the
 * view model's dialogState, as a new PendingItem, and the shared ProgressNotifier. invoke builds a
 * fresh instance through create and runs its body at once. The body has no suspension point, so
 * values are read from the captured PullProgress object at that moment.
 */
package app.ui.files;

import adb.PullProgress;
import app.ui2.PendingItem;
import app.ui2.ProgressNotifier;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class FileInfoUpdater extends f9.j implements m9.e_2 {
    public final FileBrowserViewModel this$0;
    public final PullProgress $fileInfo;
    public final String $name;

    public FileInfoUpdater(FileBrowserViewModel fileBrowserViewModel, PullProgress pullProgress, String name, d9.d_2 completion) {
        super(2, completion);
        this.this$0 = fileBrowserViewModel;
        this.$fileInfo = pullProgress;
        this.$name = name;
    }

    @Override
    public final d9.d_2 create(Object value, d9.d_2 completion) {
        // create ignores its value argument and carries the same view model, progress object and
        // name into the new instance.
        return new FileInfoUpdater(this.this$0, this.$fileInfo, this.$name, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        FileInfoUpdater updater = (FileInfoUpdater) create(scope, (d9.d_2) completion);
        Y8.z_2 unit = Y8.z_2.a;
        // The body's return value is discarded; invoke returns unit in its place.
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e9.a_2 suspended = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(result);
        i0.j0_2 dialogState = this.this$0.dialogState;
        PullProgress fileInfo = this.$fileInfo;
        long speedBytesPerSecond = fileInfo.speedBytesPerSecond;
        String name = this.$name;
        long bytesPulled = fileInfo.bytesPulled;
        long totalBytes = fileInfo.totalBytes;
        // PendingItem takes speed, bytes pulled, total bytes and name in that order; swapping the
        // two byte counts would still compile but mislabel them.
        dialogState.setValue(new PendingItem(speedBytesPerSecond, bytesPulled, totalBytes, name));
        MutableStateFlow progressState = ProgressNotifier.state;
        Float progress = Float.valueOf((float) fileInfo.progress);
        Long pulled = Long.valueOf(fileInfo.bytesPulled);
        // Only the progress, pulled, total and name positions are filled; every other argument
        // position is passed as null.
        ProgressNotifier.update(null, null, null, progress, null, pulled, Long.valueOf(fileInfo.totalBytes), null, null, this.$name, 815);
        return Y8.z_2.a;
    }
}
