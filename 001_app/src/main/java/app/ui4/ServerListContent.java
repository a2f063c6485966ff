/*
 * Composable content for the server list, chosen by mode. Mode 0 lays out a full-width K3_2.c
 * container whose inner content is a new ServerListContent in mode 1. Mode 1 emits one K3_2.a
 * entry per string in items. An entry is selected when its index equals retryCounter.j(), and its
 * click action is an IndexedAction for that index.
 */
package app.ui4;

import app.actions.SwitchableContent;
import app.lambdas.IndexedAction;
import app.dispatch2.F3_2;
import app.dispatch2.K3_2;
import app.dispatch2.c4;

import java.util.List;

public final class ServerListContent implements m9.f {
    public final int mode;
    public final List items;
    public final PairingViewModel viewModel;

    public ServerListContent(List items, PairingViewModel viewModel, int mode) {
        this.mode = mode;
        this.items = items;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        i0.s_2 c;

        Y8.z_2 unit = Y8.z_2.a;
        PairingViewModel viewModel = this.viewModel;
        List items = this.items;
        boolean alwaysFalse = false;
        switch (mode) {
            case 0:
                D.d_2 scope = (D.d_2) p1;
                c = (i0.s_2) p2;
                int intValue = (Integer) p3;
                // (intValue & 17) != 16 is false only when bit 16 is set and bit 1 is clear; for
                // example, 16 gives false while 17 and 0 give true.
                if (c.R(intValue & 1, (intValue & 17) != 16 ? true : alwaysFalse)) {
                    K3_2.c(androidx.compose.foundation.layout.c_2.f(v0.o_2.b, 1.0f), 0.0f, r0.h_2.d(2083925232, new ServerListContent(items, viewModel, 1), c), c, 390);
                } else {
                    c.U();
                }
                return unit;
            default:
                c4 column = (c4) p1;
                c = (i0.s_2) p2;
                int changed = (Integer) p3;
                int flags = changed;
                // When bits 2 and 4 of changed are both clear, the column's f result sets one of
                // them: 4 if f is true, 2 otherwise. For example, changed 0 with f true gives
                // flags 4, and flags & 14 later carries this to K3_2.a.
                if ((changed & 6) == 0) {
                    flags = changed | (c.f(column) ? 4 : 2);
                }
                if (c.R(flags & 1, (flags & 19) != 18)) {
                    List list = items;
                    PairingViewModel model = viewModel;
                    int index = 0;
                    for (Object item : list) {
                        int next = index + 1;
                        // A negative index calls M0.c_2.L and throws; counting up from 0, this can
                        // happen only after int overflow.
                        if (index < 0) {
                            M0.c_2.L();
                            throw null;
                        }
                        String label = (String) item;
                        boolean selected = model.retryCounter.j() == index;
                        // The | operator makes both h and d run on every pass. The IndexedAction
                        // is rebuilt and stored with l0 when either reports a change or O returns
                        // i0.n_2.a.
                        boolean stale = c.h(model) | c.d(index);
                        Object onClick = c.O();
                        if (stale || onClick == i0.n_2.a) {
                            onClick = new IndexedAction(model, index, 1);
                            c.l0(onClick);
                        }
                        // F3_2.a receives each entry's index and the list size, and each label is
                        // wrapped in a SwitchableContent with 14.
                        K3_2.a(column, selected, (m9.a_2) onClick, F3_2.a(index, list.size(), c), null, false, null, null, null, SetupScreensKt.segmentIcon, r0.h_2.d(-1702729448, new SwitchableContent(label, 14), c), c, flags & 14, 504);
                        index = next;
                    }
                } else {
                    c.U();
                }
                return unit;
        }
    }
}
