/*
 * No-argument action that handles one choice from a package menu, picked by the type value. Types
 * 0 and 1 both pass all five states to ComposeScreensKt.resetOrClose. Every other type first hides
 * the menu and then checks whether the selected package list is empty. If it is empty, a flag is
 * raised through setFileWritable; otherwise a DownloadType is stored and the download dialog is
 * opened through setDownloadOpen.
 */
package app.ui5;

import app.ui6.DownloadScreenKt;
import app.ui6.DownloadType;

import java.util.List;

public final class PackageActionRunner implements m9.a_2 {

    public final int type;
    public final i0.b0_2 menuVisible;
    public final i0.b0_2 selectedPackages;
    public final i0.b0_2 targetState;
    public final i0.b0_2 pendingState;
    public final i0.b0_2 flagState;

    /**
     * Fields are stored in constructor order, but case 2 uses targetState, pendingState and
     * flagState in different roles than cases 3 and above. The states a caller passes in each slot
     * must therefore match the type it chooses.
     */
    public PackageActionRunner(int i, i0.b0_2 mutableState, i0.b0_2 mutableState2, i0.b0_2 mutableState3, i0.b0_2 mutableState4, i0.b0_2 mutableState5) {
        this.type = i;
        this.menuVisible = mutableState;
        this.selectedPackages = mutableState2;
        this.targetState = mutableState3;
        this.pendingState = mutableState4;
        this.flagState = mutableState5;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                ComposeScreensKt.resetOrClose(this.menuVisible, this.selectedPackages, this.targetState, this.pendingState, this.flagState);
                return Y8.z_2.a;
            case 1:
                ComposeScreensKt.resetOrClose(this.menuVisible, this.selectedPackages, this.targetState, this.pendingState, this.flagState);
                return Y8.z_2.a;
            case 2:
                // Case 2 stores UNINSTALL in targetState and raises pendingState when packages are
                // selected, while an empty selection raises flagState instead.
                this.menuVisible.setValue(Boolean.FALSE);
                if (((List) this.selectedPackages.getValue()).isEmpty()) {
                    DownloadScreenKt.setFileWritable(this.flagState, true);
                } else {
                    this.targetState.setValue(DownloadType.UNINSTALL);
                    DownloadScreenKt.setDownloadOpen(this.pendingState, true);
                }
                return Y8.z_2.a;
            case 3:
                this.menuVisible.setValue(Boolean.FALSE);
                // From case 3 on, an empty selection raises targetState. A non-empty selection
                // stores the action in pendingState and raises flagState.
                if (((List) this.selectedPackages.getValue()).isEmpty()) {
                    DownloadScreenKt.setFileWritable(this.targetState, true);
                } else {
                    this.pendingState.setValue(DownloadType.REINSTALL);
                    DownloadScreenKt.setDownloadOpen(this.flagState, true);
                }
                return Y8.z_2.a;
            case 4:
                this.menuVisible.setValue(Boolean.FALSE);
                if (((List) this.selectedPackages.getValue()).isEmpty()) {
                    DownloadScreenKt.setFileWritable(this.targetState, true);
                } else {
                    this.pendingState.setValue(DownloadType.FORCE_STOP);
                    DownloadScreenKt.setDownloadOpen(this.flagState, true);
                }
                return Y8.z_2.a;
            case 5:
                this.menuVisible.setValue(Boolean.FALSE);
                if (((List) this.selectedPackages.getValue()).isEmpty()) {
                    DownloadScreenKt.setFileWritable(this.targetState, true);
                } else {
                    this.pendingState.setValue(DownloadType.CLEAR_DATA);
                    DownloadScreenKt.setDownloadOpen(this.flagState, true);
                }
                return Y8.z_2.a;
            // Any type above 5 lands here and stores FORCE_STOP, the same as case 4. For example,
            // type 6 with two selected packages sets pendingState to FORCE_STOP and opens
            // flagState.
            default:
                this.menuVisible.setValue(Boolean.FALSE);
                if (((List) this.selectedPackages.getValue()).isEmpty()) {
                    DownloadScreenKt.setFileWritable(this.targetState, true);
                } else {
                    this.pendingState.setValue(DownloadType.FORCE_STOP);
                    DownloadScreenKt.setDownloadOpen(this.flagState, true);
                }
                return Y8.z_2.a;
        }
    }
}
