/*
 * Single-argument callback that registers three entries on a C3.x_2 builder, under the keys
 * "connect", "widget_style" and "shared_files", each wrapped in r0.c_2 with true and a fixed
 * integer. The constructor's holders are shared among the entries. ConnectContent gets
 * connectState, styleState, filesState and statusState, and its ConnectAction writes false, host,
 * port and label into them in that order. StyleContent receives styleState, filesState and
 * statusState in its name, port and status positions, so it sees that host, port and label.
 * ShareContentComposable receives connectState and the same devices list.
 */
package app.service;

import app.premium.ui.WidgetStyle2;
import app.share.ShareContentComposable;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

public final class ConnectionScreen implements m9.c_2 {
    public final C3.A_2 session;
    public final boolean hasWifi;
    public final boolean hasUsb;
    public final ArrayList devices;
    public final i0.b0_2 connectState;
    public final i0.b0_2 styleState;
    public final i0.b0_2 filesState;
    public final i0.b0_2 statusState;
    public final m9.j onStyleChange;
    public final WidgetStyle2 leftPane;
    public final WidgetStyle2 rightPane;
    public final boolean landscape;
    public final int columns;
    public final CoroutineScope scope;
    public final m9.a_2 onDone;

    public ConnectionScreen(C3.A_2 session, boolean hasWifi, boolean hasUsb, ArrayList devices, i0.b0_2 connectState, i0.b0_2 styleState, i0.b0_2 filesState, i0.b0_2 statusState, m9.j onStyleChange, WidgetStyle2 leftPane, WidgetStyle2 rightPane, boolean landscape, int columns, CoroutineScope scope, m9.a_2 onDone) {
        this.session = session;
        this.hasWifi = hasWifi;
        this.hasUsb = hasUsb;
        this.devices = devices;
        this.connectState = connectState;
        this.styleState = styleState;
        this.filesState = filesState;
        this.statusState = statusState;
        this.onStyleChange = onStyleChange;
        this.leftPane = leftPane;
        this.rightPane = rightPane;
        this.landscape = landscape;
        this.columns = columns;
        this.scope = scope;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object builder) {
        C3.x_2 navBuilder = (C3.x_2) builder;
        r0.c_2 connectLambda = new r0.c_2(new ConnectContent(this.session, this.hasWifi, this.hasUsb, this.devices, this.connectState, this.styleState, this.filesState, this.statusState), true, 1499054245);
        a.a_2.c(navBuilder, "connect", null, connectLambda, 254);
        // StyleContent takes landscape as its active argument, and it takes columns, leftPane and
        // rightPane unchanged.
        a.a_2.c(navBuilder, "widget_style", null, new r0.c_2(new StyleContent(this.onStyleChange, this.leftPane, this.rightPane, this.landscape, this.columns, this.styleState, this.filesState, this.statusState), true, 1591935260), 254);
        a.a_2.c(navBuilder, "shared_files", null, new r0.c_2(new ShareContentComposable(this.devices, this.scope, this.onDone, this.session, this.connectState), true, -559547875), 254);
        return Y8.z_2.a;
    }
}
