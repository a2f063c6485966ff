/*
 * Chooses among four outcomes from the device list and selected settings read from the injected
 * holders. With no devices it sets the view model's isDownloading flag; otherwise it calls
 * checkConnection on the MirrorViewModel and then runs the fallback, passes the selected settings
 * to onSingle or onMultiple, or sets the error flag through MainScreenKt.setChecked. Holders are
 * read only when invoke runs, so each call sees their current values.
 */
package app.actions;

import java.util.List;

import app.player.ScreenRecordSettings;
import app.ui7.MirrorViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CheckDevicesAction implements Function0 {
    public final boolean allowSkip;
    public final Function0 fallback;
    public final i0.b0_2 flagState;
    public final i0.b0_2 devicesState;
    public final i0.b0_2 selectedState;
    public final Function1 onSingle;
    public final Function1 onMultiple;
    public final i0.b0_2 errorState;
    public final InstallViewModel viewModel;
    public final MirrorViewModel source;

    public CheckDevicesAction(InstallViewModel installViewModel, MirrorViewModel mirrorViewModel, boolean z, Function0 function0, Function1 function1, Function1 function12, i0.b0_2 mutableState, i0.b0_2 mutableState2, i0.b0_2 mutableState3, i0.b0_2 mutableState4) {
        this.viewModel = installViewModel;
        this.source = mirrorViewModel;
        this.allowSkip = z;
        this.fallback = function0;
        this.onSingle = function1;
        this.onMultiple = function12;
        this.devicesState = mutableState;
        this.selectedState = mutableState2;
        this.flagState = mutableState3;
        this.errorState = mutableState4;
    }

    @Override
    public final Object invoke() {
        i0.b0_2 mutableState = this.devicesState;
        // The empty check comes first: checkConnection and the callbacks run only when at least
        // one device is listed.
        if (((List) mutableState.getValue()).isEmpty()) {
            this.viewModel.isDownloading.setValue(Boolean.TRUE);
        } else {
            this.source.checkConnection();
            // allowSkip wins over the settings check, so the selected settings are not read on
            // this path.
            if (this.allowSkip) {
                this.fallback.invoke();
            } else {
                i0.Z0_2 mutableState2 = this.selectedState;
                // Only quick-start settings reach a callback; flagState then picks onSingle when
                // true and onMultiple when false.
                if (((ScreenRecordSettings) mutableState2.getValue()).isQuickStart()) {
                    i0.b0_2 mutableState3 = this.flagState;
                    if (((Boolean) mutableState3.getValue()).booleanValue()) {
                        ScreenRecordSettings cfg = (ScreenRecordSettings) mutableState2.getValue();
                        this.onSingle.invoke(cfg);
                    } else {
                        ScreenRecordSettings cfg = (ScreenRecordSettings) mutableState2.getValue();
                        this.onMultiple.invoke(cfg);
                    }
                } else {
                    // Settings that are not quick-start set the error flag instead of calling
                    // either callback.
                    MainScreenKt.setChecked(this.errorState, true);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
