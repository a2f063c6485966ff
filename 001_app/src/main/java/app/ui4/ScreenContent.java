/*
 * Fills a list scope with the pairing screen's items in a fixed order. First comes a header, then
 * a status item when pairingStatus is NetworkType.OTHER, then a selected-device header and item
 * when a device is selected. Fixed items built from CursorMode and ServerListContent follow, and
 * last comes one entry per element of the view model's devices. Each item's content is wrapped in
 * an r0.c_2 with its own constant.
 */
package app.ui4;

import java.util.List;

import app.hid.NetworkType;
import app.ui.ListItemAccessor;
import app.ui2.ItemContentLambda;

public final class ScreenContent implements m9.c_2 {
    public final PairingViewModel viewModel;
    public final boolean compact;
    public final boolean showHeader;
    public final int sizeMode;
    public final List items;

    public ScreenContent(PairingViewModel viewModel, boolean compact, boolean showHeader, int sizeMode, List items) {
        this.viewModel = viewModel;
        this.compact = compact;
        this.showHeader = showHeader;
        this.sizeMode = sizeMode;
        this.items = items;
    }

    @Override
    public final Object invoke(Object p1) {
        D.k_2 scope = (D.k_2) p1;
        PairingViewModel viewModel = this.viewModel;
        boolean compact = this.compact;
        boolean showHeader = this.showHeader;
        int sizeMode = this.sizeMode;
        List items = this.items;
        r0.c_2 lambda = new r0.c_2(new BrowserAction(compact, showHeader, sizeMode), true, -1284132880);
        // The scope's field c is created on first use and stored back, so later calls on the same
        // scope reuse it.
        q.z_2 nodes = scope.c;
        if (nodes == null) {
            nodes = new q.z_2();
            scope.c = nodes;
        }
        E6.M_2 intervals = scope.b;
        // intervals.e is passed both to nodes.a and to the D.j header item, and scope.n then adds
        // that item with a null first argument.
        nodes.a(intervals.e);
        D.j headerItem = new D.j(lambda, intervals.e);
        scope.n(null, new r0.c_2(headerItem, true, -1588696110));
        if ((NetworkType) viewModel.pairingStatus.getValue() == NetworkType.OTHER) {
            D.k_2.o(scope, new r0.c_2(new CursorMode(viewModel, 0), true, -391353601), 3);
        }
        if (viewModel.getSelectedDevice() != null) {
            D.k_2.o(scope, SetupScreensKt.selectedDeviceHeader, 3);
            D.k_2.o(scope, new r0.c_2(new CursorMode(viewModel, 1), true, -107166803), 3);
        }
        // The items from here on are added unconditionally: CursorMode kinds 2 and 3 surround the
        // ServerListContent built in mode 0 from items.
        D.k_2.o(scope, new r0.c_2(new CursorMode(viewModel, 2), true, 1340627172), 3);
        D.k_2.o(scope, new r0.c_2(new ServerListContent(items, viewModel, 0), true, -436113445), 3);
        D.k_2.o(scope, new r0.c_2(new CursorMode(viewModel, 3), true, 350237212), 3);
        t0.o_2 devices = viewModel.devices;
        // An empty device list adds nothing; otherwise scope.p receives the size, plus a
        // ListItemAccessor and an ItemContentLambda that both hold devices.
        if (!devices.isEmpty()) {
            int size = devices.size();
            ListItemAccessor accessor = new ListItemAccessor(devices, 5);
            ItemContentLambda itemContent = new ItemContentLambda(3, devices, viewModel);
            scope.p(size, null, accessor, new r0.c_2(itemContent, true, 802480018));
        }
        return Y8.z_2.a;
    }
}
