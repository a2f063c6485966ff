/*
 * Handles the result of a file operation in one of two forms, chosen by constructor argument
 * order: kind 0 reads an int code from a g.a_2 value, and kind 1 reads a Boolean. On code 1 or
 * true it shows a toast, clears the selection and reloads the current path with true. On code 0 or
 * false it shows a different toast.
 */
package app.ui.files;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TransferResultHandler implements Function1 {
    public final int kind;
    public final Context context;
    public final FileBrowserViewModel viewModel;

    /**
     * (Context, FileBrowserViewModel) gives kind 1, and the reversed order gives kind 0.
     */
    public TransferResultHandler(Context context, FileBrowserViewModel fileBrowserViewModel) {
        this.kind = 1;
        this.context = context;
        this.viewModel = fileBrowserViewModel;
    }

    public TransferResultHandler(FileBrowserViewModel fileBrowserViewModel, Context context) {
        this.kind = 0;
        this.viewModel = fileBrowserViewModel;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        FileBrowserViewModel fileBrowserViewModel = this.viewModel;
        Context context = this.context;
        switch (this.kind) {
            case 0:
                int i = ((g.a_2) obj).b;
                // Codes other than 0 and 1 do nothing at all, not even clearing operationRunning.
                if (i != 0) {
                    if (i == 1) {
                        fileBrowserViewModel.operationRunning.setValue(Boolean.FALSE);
                        // 1 is Toast.LENGTH_LONG.
                        Toast.makeText(context, 2131820979, 1).show();
                        fileBrowserViewModel.clearSelection();
                        BrowserAction action = BrowserAction.OPEN_ON_DEVICE;
                        // clearSelection runs before the reload of the current path.
                        fileBrowserViewModel.loadPath((String) fileBrowserViewModel.currentPath.getValue(), true);
                    }
                } else {
                    fileBrowserViewModel.operationRunning.setValue(Boolean.FALSE);
                    Toast.makeText(context, 2131820868, 1).show();
                }
                return unit;
            default:
                // This kind never touches operationRunning.
                if (((Boolean) obj).booleanValue()) {
                    Toast.makeText(context, 2131820978, 1).show();
                    fileBrowserViewModel.clearSelection();
                    BrowserAction action2 = BrowserAction.OPEN_ON_DEVICE;
                    fileBrowserViewModel.loadPath((String) fileBrowserViewModel.currentPath.getValue(), true);
                } else {
                    Toast.makeText(context, 2131820844, 1).show();
                }
                return unit;
        }
    }
}
