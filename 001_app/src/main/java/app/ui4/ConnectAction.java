/*
 * Click action for the pairing screen whose behavior is picked by kind. Kind 0 parses the host
 * field and calls pairWithDevice. Kind 1 turns discovery on. Any other kind clears the selected
 * address and pairing code and switches the view model to manual mode. Kind 1 and the other kinds
 * also pass the host input to SetupScreensKt.setMutableValue with false.
 */
package app.ui4;

import java.util.List;

public final class ConnectAction implements m9.a_2 {
    public final int kind;
    public final PairingViewModel viewModel;
    public final i0.b0_2 hostInput;

    public ConnectAction(PairingViewModel viewModel, i0.b0_2 hostInput, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.hostInput = hostInput;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PairingViewModel viewModel = this.viewModel;
                // Discovery is switched off before the field is parsed and pairing starts.
                viewModel.discovering.setValue(Boolean.FALSE);
                i0.b0_2 hostInput = this.hostInput;
                // Input is "host" or "host:port"; the port falls back to 5555.
                List parts = v9.l_2.Z0(v9.l_2.p1((String) hostInput.getValue()).toString(), new String[]{":"}, 0, 6);
                int port;
                String host;
                // The port is taken only when exactly two parts come back and v9.s_2.v0 of the
                // second part is non-null; any other result makes the whole field, after
                // v9.l_2.p1, the host.
                if (parts.size() == 2 && v9.s_2.v0((String) parts.get(1)) != null) {
                    host = (String) parts.get(0);
                    port = Integer.parseInt((String) parts.get(1));
                } else {
                    host = v9.l_2.p1((String) hostInput.getValue()).toString();
                    port = 5555;
                }
                // The same host string fills both of DeviceInfo's first two arguments, followed by
                // the port and false.
                viewModel.pairWithDevice(new DeviceInfo(host, host, port, false, 24));
                return Y8.z_2.a;
            case 1:
                this.viewModel.discovering.setValue(Boolean.TRUE);
                SetupScreensKt.setMutableValue(this.hostInput, false);
                return Y8.z_2.a;
            default:
                PairingViewModel manualModel = this.viewModel;
                manualModel.setSelectedAddress("");
                manualModel.pairingCode.setValue("");
                manualModel.setManualMode(true);
                SetupScreensKt.setMutableValue(this.hostInput, false);
                return Y8.z_2.a;
        }
    }
}
