/*
 * Three actions on the file browser, chosen by kind: 0 goes to a typed path, 1 selects every
 * entry, and any other kind inverts the current selection. All of them write FileBrowserViewModel
 * state. In kind 0 the passed holder supplies the path text; in the other kinds the same holder is
 * a Boolean that gets reset to false.
 */
package app.ui.files;

import java.util.ArrayList;
import java.util.Set;

import app.bridge.FileInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class FileSelectionAction implements Function0 {
    public final int kind;
    public final FileBrowserViewModel viewModel;
    /**
     * Holds the typed path text for kind 0, and a Boolean that the other kinds set to false.
     */
    public final i0.b0_2 pathState;

    public FileSelectionAction(FileBrowserViewModel fileBrowserViewModel, i0.b0_2 mutableState, int i) {
        this.kind = i;
        this.viewModel = fileBrowserViewModel;
        this.pathState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        FileBrowserViewModel fileBrowserViewModel = this.viewModel;
        final i0.b0_2 mutableState = this.pathState;
        switch (this.kind) {
            case 0:
                i0.j0_2 mutableState2 = fileBrowserViewModel.currentPath;
                Iterable split = v9.l_2.Z0(v9.l_2.p1((String) mutableState.getValue()).toString(), new String[]{"/"}, 0, 6);
                ArrayList arrayList = new ArrayList();
                for (Object obj : split) {
                    String str = (String) obj;
                    // Only non-empty strings from the result of Z0 are kept for the join.
                    if (str.length() > 0) {
                        arrayList.add(obj);
                    }
                }
                // currentPath is written before loadPath below reads it back, so the load uses the
                // path just built.
                mutableState2.setValue(Z8.o_2.n0(arrayList, "/", "/", null, null, 60));
                BrowserAction action = BrowserAction.OPEN_ON_DEVICE;
                fileBrowserViewModel.loadPath((String) fileBrowserViewModel.currentPath.getValue(), false);
                fileBrowserViewModel.selectionMode.setValue(Boolean.FALSE);
                return unit;
            case 1:
                Set set = Z8.o_2.J0(fileBrowserViewModel.getEntries());
                fileBrowserViewModel.selectionFlow.setValue(set);
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                // Invert the selection state of every entry
                MutableStateFlow mutableStateFlow = fileBrowserViewModel.selectionFlow;
                Set set2 = Z8.o_2.I0((Iterable) mutableStateFlow.getValue());
                // Entries already selected are removed and unselected ones are added, so selection
                // {a} with entries {a, b} becomes {b}. Selected items that are not among the
                // entries stay selected.
                for (FileInfo fileInfo : (Set<FileInfo>) Z8.o_2.J0(fileBrowserViewModel.getEntries())) {
                    if (set2.contains(fileInfo)) {
                        set2.remove(fileInfo);
                    } else {
                        set2.add(fileInfo);
                    }
                }
                mutableStateFlow.setValue(set2);
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
