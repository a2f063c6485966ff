/*
 * Flow collector that writes emitted values into the view model according to kind. Kind 0 takes a
 * nullable DeviceInfo. Any other kind takes a device list and stages it in pendingDevices.
 */
package app.ui4;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class StateCollector implements FlowCollector {
    public final int kind;
    public final PairingViewModel viewModel;

    public StateCollector(PairingViewModel pairingViewModel, int i) {
        this.kind = i;
        this.viewModel = pairingViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                DeviceInfo it = (DeviceInfo) obj;
                PairingViewModel viewModel = this.viewModel;
                viewModel.selectedDevice.setValue(it);
                // selectedDevice follows every emission, null included, while deviceInfo keeps the
                // last non-null device.
                if (it != null) {
                    viewModel.deviceInfo.setValue(it);
                }
                return unit;
            default:
                this.viewModel.pendingDevices.clear();
                this.viewModel.pendingDevices.addAll((List) obj);
                // The staged list is copied into devices only when retryCounter's state is 2,
                // after clearDevices empties the list. The copy runs under the devices lock.
                // Otherwise the list waits in pendingDevices until a later emission replaces it.
                if (this.viewModel.retryCounter.getState() == 2) {
                    this.viewModel.clearDevices();
                    t0.o_2 pendingDevices = this.viewModel.pendingDevices;
                    synchronized (this.viewModel.devices) {
                        this.viewModel.devices.addAll(pendingDevices);
                    }
                }
                return unit;
        }
    }
}
