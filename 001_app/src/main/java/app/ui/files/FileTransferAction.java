/*
 * Starts a move (kind 0) or a copy (any other kind) of the selected files by launching
 * FilesActivity with the selection and an action string as extras. When filesState holds an empty
 * list, nothing is launched; selection mode on the MainViewModel is switched on instead. The two
 * branches differ only in the action string.
 */
package app.ui.files;

import android.content.Context;
import android.content.Intent;

import dev.talbera.atvtools.screens.main.files.FilesActivity;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FileTransferAction implements Function0 {
    public final int kind;
    public final Context context;
    /**
     * Receives the built intent through m, with a null second argument.
     */
    public final e.j launcher;
    public final i0.b0_2 selectedState;
    public final MainViewModel dialogState;
    public final i0.b0_2 filesState;
    /**
     * This Set is passed to B7.n_2().i, and the result is stored under "selectedFiles".
     */
    public final i0.b0_2 selectedFilesState;
    public final FileBrowserViewModel viewModel;

    public FileTransferAction(FileBrowserViewModel fileBrowserViewModel, Context context, e.j fileLauncher, i0.b0_2 mutableState, MainViewModel mainViewModel, i0.b0_2 mutableState2, i0.b0_2 mutableState3, int i) {
        this.kind = i;
        this.viewModel = fileBrowserViewModel;
        this.context = context;
        this.launcher = fileLauncher;
        this.selectedState = mutableState;
        this.dialogState = mainViewModel;
        this.filesState = mutableState2;
        this.selectedFilesState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The emptiness check reads filesState, while the payload comes from
                // selectedFilesState.
                if (!((List) this.filesState.getValue()).isEmpty()) {
                    FileBrowserViewModel fileBrowserViewModel = this.viewModel;
                    // copyDone is set before the activity is launched, and selectedState is reset
                    // to false only after the launch call.
                    fileBrowserViewModel.copyDone.setValue(Boolean.TRUE);
                    Intent intent = new Intent(this.context, FilesActivity.class);
                    intent.putExtra("selectedFiles", new B7.n_2().i((Set) this.selectedFilesState.getValue()));
                    intent.putExtra("action", "move");
                    this.launcher.m(intent, null);
                    this.selectedState.setValue(Boolean.FALSE);
                } else {
                    // No intent is built on this path, and copyDone and selectedState stay as they
                    // were.
                    this.dialogState.isSelectionMode.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            default:
                if (!((List) this.filesState.getValue()).isEmpty()) {
                    FileBrowserViewModel fileBrowserViewModel2 = this.viewModel;
                    fileBrowserViewModel2.copyDone.setValue(Boolean.TRUE);
                    Intent intent2 = new Intent(this.context, FilesActivity.class);
                    intent2.putExtra("selectedFiles", new B7.n_2().i((Set) this.selectedFilesState.getValue()));
                    intent2.putExtra("action", "copy");
                    this.launcher.m(intent2, null);
                    this.selectedState.setValue(Boolean.FALSE);
                } else {
                    this.dialogState.isSelectionMode.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
