/*
 * Item content callback for a file list. For each index it takes the FileInfo at that position in
 * the captured list, derives from the shared selection state whether the file is selected and
 * whether any selection exists, and renders it through FileItemsKt.FileItemContent with five
 * callbacks. Each callback is kept in a composer slot and rebuilt only when the view model or file
 * check reports a change, or when the slot still holds the empty sentinel. When the R check fails,
 * nothing is built for the item.
 */
package app.ui.files;

import app.bridge.FileInfo;
import app.di.ViewModelAction;

import java.util.List;
import java.util.Set;

public final class FileListContent implements m9.g_2 {
    public final List $items;
    public final boolean $selectable;
    public final FileBrowserViewModel $viewModel;
    public final i0.b0_2 $selectionState;

    public FileListContent(List items, boolean selectable, FileBrowserViewModel fileBrowserViewModel, i0.b0_2 selectionState) {
        this.$items = items;
        this.$selectable = selectable;
        this.$viewModel = fileBrowserViewModel;
        this.$selectionState = selectionState;
    }

    @Override
    public final Object invoke(Object scope, Object indexArg, Object composerArg, Object changedArg) {
        D.d_2 items = (D.d_2) scope;
        int index = ((Number) indexArg).intValue();
        i0.s_2 composer = (i0.s_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        int dirty;
        // When neither bit of mask 6 is set in changed, dirty takes 4 or 2 from composer.f, merged
        // with changed; for example, changed 0 with f true gives dirty 4.
        if ((changed & 6) == 0) {
            dirty = (composer.f(items) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Mask 48 works the same way for the index, with d choosing 32 or 16; continuing the
        // example, d false makes dirty 20.
        if ((changed & 48) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        // Mask 147 covers bits 128, 16, 2 and 1, and the second argument is false only when the
        // masked value is exactly 146; for dirty 20, 20 & 147 is 16, so the argument is true.
        if (composer.R(dirty & 1, (dirty & 147) != 146)) {
            FileInfo file = (FileInfo) this.$items.get(index);
            composer.a0(-406964992);
            i0.Z0_2 selectionState = this.$selectionState;
            // The two flags are independent: with one other file selected, this item gets
            // isSelected false but selectionActive true.
            boolean isSelected = ((Set) selectionState.getValue()).contains(file);
            boolean selectionActive = !((Set) selectionState.getValue()).isEmpty();
            FileBrowserViewModel fileBrowserViewModel = this.$viewModel;
            boolean clickChanged = composer.h(fileBrowserViewModel) | composer.h(file);
            Object clickSlot = composer.O();
            i0.W_2 empty = i0.n_2.a;
            // A new FileClickAction is made only when h reports that the view model or file
            // changed, or when the slot still holds the sentinel i0.n_2.a; otherwise the stored
            // handler is reused.
            if (clickChanged || clickSlot == empty) {
                // Kind 0 is the open action: navigate into a directory, view a file, or start an
                // install.
                clickSlot = new FileClickAction(fileBrowserViewModel, file, 0);
                composer.l0(clickSlot);
            }
            m9.a_2 function0 = (m9.a_2) clickSlot;
            boolean viewModelChanged = composer.h(fileBrowserViewModel);
            Object actionSlot = composer.O();
            // The same reuse rule applies here, keyed only on the view model.
            if (viewModelChanged || actionSlot == empty) {
                actionSlot = new ViewModelAction(fileBrowserViewModel, 4);
                composer.l0(actionSlot);
            }
            m9.a_2 function02 = (m9.a_2) actionSlot;
            boolean selectChanged = composer.h(fileBrowserViewModel) | composer.h(file);
            Object selectSlot = composer.O();
            if (selectChanged || selectSlot == empty) {
                // Kind 1 falls to FileClickAction's default branch, which toggles this file in
                // selectedFiles.
                selectSlot = new FileClickAction(fileBrowserViewModel, file, 1);
                composer.l0(selectSlot);
            }
            m9.a_2 function03 = (m9.a_2) selectSlot;
            boolean firstCallbackChanged = composer.h(fileBrowserViewModel);
            Object firstCallbackSlot = composer.O();
            if (firstCallbackChanged || firstCallbackSlot == empty) {
                firstCallbackSlot = new TransferActionCallback(fileBrowserViewModel, 0);
                composer.l0(firstCallbackSlot);
            }
            m9.c_2 function1 = (m9.c_2) firstCallbackSlot;
            boolean secondCallbackChanged = composer.h(fileBrowserViewModel);
            Object secondCallbackSlot = composer.O();
            if (secondCallbackChanged || secondCallbackSlot == empty) {
                secondCallbackSlot = new TransferActionCallback(fileBrowserViewModel, 1);
                composer.l0(secondCallbackSlot);
            }
            m9.c_2 function12 = (m9.c_2) secondCallbackSlot;
            // The callbacks are passed in the order open, view-model action, toggle, then the two
            // transfer callbacks; the selectable flag comes from the list, not from the item.
            FileItemsKt.FileItemContent(file, isSelected, selectionActive, this.$selectable, function0, function02, function03, function1, function12, composer, 8);
            e0.v_2.h(null, 0.0f, 0L, composer, 0, 7);
            composer.p(false);
        } else {
            composer.U();
        }
        return Y8.z_2.a;
    }
}
